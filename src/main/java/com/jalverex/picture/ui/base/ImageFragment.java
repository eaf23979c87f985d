/*
 * Displays one feed item's image with Fresco at the media's aspect ratio. onViewCreated reloads
 * the bean from the arguments, finds the drawee view, then builds its hierarchy and controller.
 */
package com.jalverex.picture.ui.base;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.funny.club.video.R;
import com.jalverex.picture.entity.FeedsResult.DataBean;
import com.jalverex.picture.ui.progress.CircleProgressDrawable;
import com.jalverex.picture.b.Logger;

public class ImageFragment extends BaseFragment {

  /**
   * Key under which newInstance saves the serializable bean and onViewCreated reads it back.
   */
  private static final String ARG_DATA = "data";

  /**
   * Set through newInstance, which also keeps the bean in the arguments. The view reads it back
   * from there, so a fragment the system recreates still has it.
   */
  private DataBean bean;
  /**
   * Filled by bindViews and read by showImage, so bindViews must run first.
   */
  private ImageHolder holder = new ImageHolder();

  public static ImageFragment newInstance(DataBean data) {
    ImageFragment imageFragment = new ImageFragment();
    imageFragment.setData(data);
    Bundle args = new Bundle();
    args.putSerializable(ARG_DATA, data);
    imageFragment.setArguments(args);
    return imageFragment;
  }

  public void setData(DataBean data) {
    bean = data;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_image, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Bean and view must both be set before showImage reads them.
    setData((DataBean) getArguments().getSerializable(ARG_DATA));
    bindViews();
    showImage();
  }

  private void bindViews() {
    holder.image = (SimpleDraweeView) getViewById(R.id.image_view);
  }

  private void showImage() {
    SimpleDraweeView imageView = holder.image;
    DataBean data = this.bean;
    DataBean.MediaBean media = data.getMedia();
    // Width over height, e.g. 800 by 400 gives 2.0; multiplying by 1.0 forces floating division,
    // so 400 by 800 gives 0.5 rather than 0.
    float ratio = (float) (media.getWidth() * 1.0 / media.getHeight());
    // Type 3, which the feed list labels youtube, is sized from the thumbnail instead of the
    // media.
    if (data.getType() == 3) {
      ratio = (float) (media.getThumbnail_width() * 1.0 / media.getThumbnail_height());
    }
    imageView.setAspectRatio(ratio);
    imageView.setHierarchy(buildHierarchy().build());
    Uri uri = Uri.parse(data.getMedia().getUrl());
    // setOldController lets Fresco reuse the view's current controller, and animated images such
    // as GIFs start playing on their own.
    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setUri(uri)
        .setAutoPlayAnimations(true)
        .setOldController(imageView.getController())
        .build();
    imageView.setController(controller);
    Logger.debug(getLogTag(), "Display image : " + uri);
  }

  private GenericDraweeHierarchyBuilder buildHierarchy() {
    Resources res = getResources();
    // Fits the image inside the view, shows a placeholder while loading, a circular progress
    // drawable for progress, a retry image scaled down without upscaling, and a failure image.
    return new GenericDraweeHierarchyBuilder(res)
        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        .setFailureImage(res.getDrawable(R.drawable.failure_image))
        .setPlaceholderImage(res.getDrawable(R.drawable.default_image_placeholder))
        .setRetryImage(res.getDrawable(R.drawable.retry), ScalingUtils.ScaleType.CENTER_INSIDE)
        .setProgressBarImage(new CircleProgressDrawable(getActivity()));
  }
}
