/*
 * Fills a ListView with a mix of feed posts and native ads. getView picks the row type from the
 * item's class, inflates a row or reuses a recycled one, and then binds it. Feed rows show the
 * author, time, title, counters and an optional picture loaded through Fresco. Ad rows host a view
 * rendered from a NativeAd. Like and share counts are random numbers stored by list position:
 * onSuccess fills them as each page arrives, toggleLike changes them and onFailure clears them
 * with the items. Clicks on a row go to listeners set from outside, which read the row's position
 * and item from view tags.
 */
package com.jalverex.picture.ui.adapter;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.funny.club.video.R;
import com.jalverex.picture.b.Logger;
import com.jalverex.picture.entity.FeedsResult;
import com.jalverex.picture.ui.progress.CircleProgressDrawable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

public class FeedsAdapter extends ListDataAdapter<Object> implements View.OnClickListener {
    /**
     * These values must stay within 0 to getViewTypeCount() minus 1, because ListView uses them to
     * pick its pool of recycled rows.
     */
    private static final int TYPE_FEED = 0;
    public static final int TYPE_AD = 1;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private View.OnClickListener likeListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener postImageListener;

    // 模拟点赞数
    private Random random = new Random();
    /**
     * These maps are keyed by list position, not by item. They stay correct only because
     * ListDataAdapter only appends items or clears them all.
     */
    private SparseIntArray likeCounts = new SparseIntArray();
    private SparseIntArray shareCounts = new SparseIntArray();
    private SparseBooleanArray likedStates = new SparseBooleanArray();

    /**
     * Inflates native_ad only when no recycled row is given. Because getItemViewType keeps the
     * types apart, a recycled row here always carries an AdViewHolder tag.
     */
    private View createAdView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.native_ad, parent, false);
            AdViewHolder viewHolder = new AdViewHolder();
            viewHolder.container = (ViewGroup) findView(convertView, R.id.root_view);

            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    /**
     * The click listeners are attached once, when the row is created. They can stay the same
     * across reuse because onClick dispatches by view id, and bindFeedView refreshes the position
     * and data tags that identify the row.
     */
    private View createFeedView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_feeds, parent, false);

            FeedsViewHolder viewHolder = new FeedsViewHolder();
            viewHolder.avatar = (SimpleDraweeView) findView(convertView, R.id.avatar);
            viewHolder.postImage = (SimpleDraweeView) findView(convertView, R.id.post_image);
            viewHolder.authorName = (TextView) findView(convertView, R.id.author_name);
            viewHolder.createTime = (TextView) findView(convertView, R.id.create_time);
            viewHolder.title = (TextView) findView(convertView, R.id.title);
            viewHolder.likeCount = (TextView) findView(convertView, R.id.like_count);
            viewHolder.shareCount = (TextView) findView(convertView, R.id.share_count);
            viewHolder.likeButton = findView(convertView, R.id.btn_like);
            viewHolder.shareButton = findView(convertView, R.id.btn_share);
            viewHolder.postImageContainer = findView(convertView, R.id.post_image_container);
            viewHolder.contentIndicator = (ImageView) findView(convertView, R.id.post_content_indicator);

            viewHolder.likeCount.setOnClickListener(this);
            viewHolder.shareCount.setOnClickListener(this);
            viewHolder.postImageContainer.setOnClickListener(this);

            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    /**
     * Picks the liked or unliked drawable for the left side and shows the stored count. A position
     * with no entry shows 0 and the unliked icon.
     */
    private void bindLikeCount(TextView likeCount, int pos) {
        int resId = likedStates.get(pos, false) ? R.drawable.liked : R.drawable.unliked;
        likeCount.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        likeCount.setText(String.valueOf(likeCounts.get(pos, 0)));
    }

    /**
     * NativeAdView.render builds a new view on every bind. The old child is removed first so that
     * a recycled container holds only the current ad.
     */
    private void bindAdView(int position, View convertView, ViewGroup parent) {
        AdViewHolder viewHolder = (AdViewHolder) convertView.getTag();
        NativeAd ad = (NativeAd) getItem(position);

        View adView = NativeAdView.render(parent.getContext(), ad,
                NativeAdView.Type.HEIGHT_300, null);

        viewHolder.container.removeAllViews();
        viewHolder.container.addView(adView);
    }

    private void bindFeedView(int position, View convertView, ViewGroup parent) {
        FeedsViewHolder viewHolder = (FeedsViewHolder) convertView.getTag();
        FeedsResult.DataBean dataBean = (FeedsResult.DataBean) getItem(position);

        // The position and item are stored on each clickable view so that the outside listeners
        // can tell which row was clicked. They are reset on every bind because the same views are
        // reused for other rows.
        viewHolder.likeCount.setTag(R.id.position, position);
        viewHolder.shareCount.setTag(R.id.position, position);
        viewHolder.postImageContainer.setTag(R.id.position, position);

        viewHolder.likeCount.setTag(R.id.data, dataBean);
        viewHolder.shareCount.setTag(R.id.data, dataBean);
        viewHolder.postImageContainer.setTag(R.id.data, dataBean);

        final Resources resources = parent.getResources();
        viewHolder.avatar.setImageURI(Uri.parse(dataBean.getAvatar()));
        viewHolder.authorName.setText(dataBean.getAuthor());

        // Post time is in seconds and is scaled to milliseconds; for example, 90 becomes 90000.
        String datetime = dateFormat.format(dataBean.getPosttime() * 1000L);
        viewHolder.createTime.setText(datetime);
        viewHolder.title.setText(dataBean.getTitle());

        bindLikeCount(viewHolder.likeCount, position);
        viewHolder.shareCount.setText(String.valueOf(shareCounts.get(position, 0)));

        // A post without media hides the picture area, so a recycled row shows no earlier picture.
        viewHolder.postImageContainer.setVisibility(dataBean.getMedia() != null ? View.VISIBLE : View.GONE);
        if (dataBean.getMedia() != null) {
            FeedsResult.DataBean.MediaBean mediaBean = dataBean.getMedia();
            // Multiplying by 1.0 first makes the division floating-point, so a 600 by 400 picture
            // gives 1.5 rather than 1.
            float ratio = (float) (1.0 * mediaBean.getWidth() / mediaBean.getHeight());
            String url = mediaBean.getUrl();
            boolean isVideo = false;
            // Type 2 shows the thumbnail at the media's ratio. Type 3 shows the thumbnail at the
            // thumbnail's own ratio. Any other type loads the media URL itself.
            switch (dataBean.getType()) {
                case 2:
                    isVideo = true;
                    url = mediaBean.getThumbnail();
                    break;
                case 3:
                    isVideo = true;
                    url = mediaBean.getThumbnail();
                    ratio = (float) (1.0 * mediaBean.getThumbnail_width() / mediaBean.getThumbnail_height());
                    break;
            }

            // The suffix check ignores case, so ".GIF" also counts. An empty or null URL is never
            // treated as a GIF.
            boolean isGif = !TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".gif");
            // The video badge takes precedence, so a video whose thumbnail is a GIF still shows
            // the video icon.
            if (isVideo) {
                viewHolder.contentIndicator.setImageResource(R.drawable.video);
                viewHolder.contentIndicator.setVisibility(View.VISIBLE);
            } else if (isGif) {
                viewHolder.contentIndicator.setImageResource(R.drawable.gif);
                viewHolder.contentIndicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentIndicator.setVisibility(View.GONE);
            }

            viewHolder.postImage.setAspectRatio(ratio);
            // With no URL, the failure image is set directly and no controller is built.
            if (TextUtils.isEmpty(url)) {
                viewHolder.postImage.setImageResource(R.drawable.failure_image);
            } else {
                // A new hierarchy is built on every bind: it fits the picture inside the view,
                // shows a placeholder and a circular progress indicator while loading, and shows
                // the failure image if loading fails.
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(resources)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setFailureImage(resources.getDrawable(R.drawable.failure_image))
                        .setPlaceholderImage(resources.getDrawable(R.drawable.default_image_placeholder))
                        .setDesiredAspectRatio(ratio)
                        .setProgressBarImage(new CircleProgressDrawable(parent.getContext()))
                        .build();

                viewHolder.postImage.setHierarchy(hierarchy);

                Uri uri = Uri.parse(url);
                // Passing the row's current controller lets Fresco reuse it for the recycled view.
                // Auto-play starts animated images as soon as they load.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        // gif设置
                        .setAutoPlayAnimations(true)
                        .setOldController(viewHolder.postImage.getController())
                        .build();
                viewHolder.postImage.setController(controller);
            }
        }
    }

    @Override
    public void onFailure() {
        // The parent clears the items first. Then the position-keyed counts are dropped, so the
        // next load starts again from key 0.
        super.onFailure();
        likeCounts.clear();
        shareCounts.clear();
        likedStates.clear();
    }

    public void setLikeListener(View.OnClickListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Flips the liked state and moves the count one step. For example, an unliked row with 5
     * becomes liked with 6. A liked row with 0 would drop to -1 and is held at 0. The row is
     * redrawn at once through bindLikeCount.
     */
    public void toggleLike(TextView likeCount, int pos){
        int count = 0;
        boolean liked = likedStates.get(pos, false);
        likedStates.put(pos, !liked);
        count = likeCounts.get(pos, 0);
        count = liked ? -- count : ++ count;
        if(count < 0){
            count = 0;
        }
        likeCounts.put(pos, count);
        bindLikeCount(likeCount, pos);
    }

    @Override
    public void onSuccess(List<Object> data) {
        // The count is read before the parent appends the new items, so the new items are keyed
        // from the old size. For example, with 20 rows and 10 new items, keys 20 to 29 each get
        // values from 0 to 999.
        final int fix = getCount();
        super.onSuccess(data);
        if(data != null && !data.isEmpty()){
            for(int i = 0; i < data.size(); i ++){
                int lc = random.nextInt(1000);
                int sc = random.nextInt(1000);
                likeCounts.put(fix + i, lc);
                shareCounts.put(fix + i, sc);
            }
        }
    }

    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setPostImageListener(View.OnClickListener postImageListener) {
        this.postImageListener = postImageListener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a feed bean is treated as an ad, and bindAdView then casts it to
        // NativeAd.
        return getItem(position) instanceof FeedsResult.DataBean ? TYPE_FEED : TYPE_AD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Creating and then binding means a recycled row only has its contents replaced; its view
        // holder and listeners are kept.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_FEED:
                convertView = createFeedView(position, convertView, parent);
                bindFeedView(position, convertView, parent);
                break;
            case TYPE_AD:
                convertView = createAdView(position, convertView, parent);
                bindAdView(position, convertView, parent);
                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Each click is logged and then forwarded to the matching listener. If that listener is
        // not set, the click is only logged.
        switch (v.getId()) {
            case R.id.like_count:
                Logger.debug(getAdapterName(), "btn_like");
                if (likeListener != null) {
                    likeListener.onClick(v);
                }
                break;
            case R.id.share_count:
                Logger.debug(getAdapterName(), "btn_share");
                if (shareListener != null) {
                    shareListener.onClick(v);
                }
                break;
            case R.id.post_image_container:
                Logger.debug(getAdapterName(), "post_image_container");
                if (postImageListener != null) {
                    postImageListener.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
