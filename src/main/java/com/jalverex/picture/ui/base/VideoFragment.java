/*
 * Plays one post's video: newInstance packs the bean into the arguments, onCreateView inflates the
 * layout, and onViewCreated reads the bean back and starts the VideoView on its media URL.
 */
package com.jalverex.picture.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.funny.club.video.R;
import com.jalverex.picture.entity.FeedsResult.DataBean;

/**
 * Plays the post's media URL.
 */
public class VideoFragment extends BaseFragment {

  private static final String ARG_DATA = "data";

  private DataBean bean;

  /**
   * The bean is kept in the arguments, which the system hands back to a fragment it recreates.
   */
  public static VideoFragment newInstance(DataBean data) {
    VideoFragment videoFragment = new VideoFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_DATA, data);
    videoFragment.setArguments(args);
    return videoFragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reading the bean from the arguments lets a fragment the system recreates play the same post;
    // a fragment not built through newInstance has no arguments to read.
    bean = (DataBean) getArguments().getSerializable(ARG_DATA);
    VideoView videoView = findView(view, R.id.video_view);
    videoView.setVideoURI(Uri.parse(bean.getMedia().getUrl()));
    // Playback starts as soon as the view exists.
    videoView.start();
  }
}
