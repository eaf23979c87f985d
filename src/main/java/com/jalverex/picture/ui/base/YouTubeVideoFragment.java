/*
 * Player fragment for a single YouTube video: newInstance stores the id in the arguments, and
 * onCreate passes it to cueVideo.
 */
package com.jalverex.picture.ui.base;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayerFragment;

/**
 * Plays a YouTube video by its id.
 */
public class YouTubeVideoFragment extends YouTubePlayerFragment {
  private static final String ARG_VIDEO_ID = "video_id";

  public static YouTubeVideoFragment newInstance(String videoId) {
    YouTubeVideoFragment fragment = new YouTubeVideoFragment();
    Bundle args = new Bundle();
    args.putString(ARG_VIDEO_ID, videoId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The simple class name doubles as the fragment tag; the detail tests look the player up by it.
   */
  public String getTagName() {
    return getClass().getSimpleName();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    cueVideo(getArguments().getString(ARG_VIDEO_ID));
  }
}
