package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Plain stand-in for the YouTube player fragment (the player is not served): it takes the id of
 * the video to play and shows that id.
 */
public class YouTubePlayerFragment extends Fragment {
    private String videoId;

    /**
     * Here the fragment holds the id, while the YouTube API puts cueVideo on the initialized
     * YouTubePlayer instead.
     */
    public void cueVideo(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText("YouTube video " + videoId);
        return view;
    }
}
