/*
 * Shows a full-screen promotional image taken from the saved config's splash entry, and opens the
 * promoted target when the image is tapped. onCreate binds the image view, and loadPromotionImage
 * then re-reads the saved config. If the splash entry is missing, its enabled value is anything
 * but 1, or its package is already installed, the screen finishes at once. Otherwise Fresco loads
 * the image URL with placeholder, failure and circular progress drawables. A tap sends an
 * analytics event, opens the link and closes the screen.
 */
package com.jalverex.picture.ui.activity;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.entity.BasicResult;
import com.jalverex.picture.ui.progress.CircleProgressDrawable;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.b.PrefsHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FullscreenPromotionActivity extends BaseActivity {

    private SimpleDraweeView imageView;

    private void initImageView() {
        imageView = findView(R.id.image);
    }

    private void loadPromotionImage() {
        // The config is read fresh from preferences rather than passed in the intent, so the same
        // checks the caller made are repeated here against what is saved now.
        final BasicResult basicData = PrefsHelper.getBasicData();
        if (basicData == null
                || basicData.getSplash() == null
                ||  basicData.getSplash().getEnabled() != 1
                || AppUtils.isPackageInstalled(this, basicData.getSplash().getPackage())) {
            //如果直接结束
            finish();
            return;
        } else {
            Resources res = imageView.getResources();
            // FIT_CENTER keeps the whole image visible without cropping, leaving empty bands when
            // its aspect ratio differs from the view's.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(res)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setFailureImage(res.getDrawable(R.drawable.failure_image))
                    .setPlaceholderImage(res.getDrawable(R.drawable.default_image_placeholder))
                    .setProgressBarImage(new CircleProgressDrawable(imageView.getContext()))
                    .build();
            imageView.setHierarchy(hierarchy);

            Uri uri = Uri.parse(basicData.getSplash().getImage());
            // Passing the view's previous controller lets Fresco reuse it instead of building a
            // new one; animated images start playing as soon as they load.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setOldController(imageView.getController())
                    .build();
            imageView.setController(controller);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("click_event")
                            .setAction("click_fullscreen_promotion")
                            .build());
                    // basicData is the instance read when the screen opened, so a config saved
                    // after that does not change the link that opens.
                    BasicResult.SplashBean splashEntity = basicData.getSplash();
                    AppUtils.openSplashLink(FullscreenPromotionActivity.this,
                            splashEntity.getPackage(),
                            splashEntity.getUrl(),
                            splashEntity.getUtm());
                    finish();
                }
            });
        }
    }

    private void reportPromotionView() {
        Tracker tracker = MyApplication.getInstance().getDefaultTracker();
        tracker.setScreenName("fullscreen_promotion");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_promotion);

        initImageView();
        loadPromotionImage();
        // Runs even when loadPromotionImage has already called finish, because finish does not
        // stop onCreate from continuing.
        reportPromotionView();
    }
}
