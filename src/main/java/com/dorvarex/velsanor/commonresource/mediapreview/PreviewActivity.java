/*
 * Shows a list of media entries full screen. startPreview sends lists whose first entry is an
 * image to ImageDetailDialog. For other lists it stores the list and start index in static fields
 * and launches this activity, whose onCreate reads them. A ViewPager backed by MediaPagerAdapter
 * inflates a photo or video page per entry and caches the page views by position modulo 3. The
 * page change listener resets any playing video and initializes the newly selected page, and video
 * pages play through VideoView once tapped.
 */
package com.dorvarex.velsanor.commonresource.mediapreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.velsanor.commonresource.R;
import com.dorvarex.velsanor.commonresource.bean.ImageDetailData;
import com.dorvarex.velsanor.commonresource.dialog.ImageDetailDialog;
import com.dorvarex.velsanor.commonresource.util.ResourceUtil;
import com.dorvarex.velsanor.commonresource.util.VideoCacheUtil;
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.platform.BaseActivity;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.dorvarex.velsanor.framework.util.ToastUtil;
import com.dorvarex.velsanor.framework.util.UriUtils;
import com.dorvarex.velsanor.framework.widget.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log2.Log2;

public class PreviewActivity extends BaseActivity {
    
    
    public ViewPager viewPager;

    /**
     * When true, pages are initialized as soon as they are instantiated; it stays false when
     * starting at position 0, where only page selection initializes pages.
     */
    public boolean initialized;
    public MediaPagerAdapter pagerAdapter;
    /**
     * The page whose video playVideoUrl last started; the next page selection resets that video
     * and clears this field.
     */
    public View currentView;

    /**
     * view cache
     */
    public SparseArray<View> viewCache36;


    /**
     * Passes data from startPreview to onCreate because the Intent carries no extras; this is
     * process-wide static state, so a second startPreview before onCreate replaces it.
     */
    public static List<MediaEntry> mediaList;
    public static int startPosition = -1;

    public static void startPreview(Context context, List<MediaEntry> mediaList, int position) {
        if(mediaList == null || mediaList.isEmpty()) {
            Log2.warn(PreviewActivity.class.getSimpleName(), "message is null or empty");

            return;
        }

        // Only the first entry's type is checked; if it is an image, the whole list is shown as
        // images built from each entry's photo URL with an empty second field.
        if (mediaList.get(0).isImageType()) {
            List<ImageDetailData> list = new ArrayList<>();
            for (int i = 0; i < mediaList.size(); i++) {
                MediaEntry item = mediaList.get(i);
                ImageDetailData imageDetailData = new ImageDetailData(item.getPhotoUrl(),"");
                list.add(imageDetailData);
            }
            Log2.debug(PreviewActivity.class.getSimpleName(), "show picture");
            ImageDetailDialog dialog = new ImageDetailDialog();
            dialog.setImages(list);
            dialog.setInitPosition(position);
            // The dialog needs a FragmentActivity; if context is not one, the top activity that is
            // not destroyed is tried, and if that fails too only an error is logged.
            if (context instanceof FragmentActivity) {
                dialog.show(context);
            } else {
                Activity activity = BasicConfig.INSTANCE.getNotDestroyedTopActivity();
                if (activity instanceof FragmentActivity) {
                    dialog.show(activity);
                } else {
                    Log2.error("PreviewActivity", "startActivity error: " + context + " " + activity);
                }
            }
            return;
        }

        PreviewActivity.mediaList = mediaList;
        PreviewActivity.startPosition = position;
        Intent starter = new Intent(context, PreviewActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_media_preview);
        // A capacity of 3 matches the modulo-3 slots used by instantiateItem and onPageSelected.
        viewCache36 = new SparseArray<>(3);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MediaPagerAdapter(mediaList);
        viewPager.setAdapter(pagerAdapter);
        // With one offscreen page on each side, at most three consecutive positions are live, so
        // position % 3 gives each its own slot: around position 4, pages 3, 4 and 5 land in slots
        // 0, 1 and 2.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // ViewPager does not report selection of its initial item 0, so the selection is posted to
        // run after the pager has instantiated and cached the first page.
        if (startPosition == 0) {
            viewPager.post(this::selectFirstPage);
        } else {
            // For any other start position, pages are initialized as they are instantiated.
            viewPager.setCurrentItem(startPosition);
            initialized = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static list so the entries are not held after the activity is gone.
        mediaList = null;
    }
    
    
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // A null slot means the page has not been instantiated yet, so nothing changes.
            View view = viewCache36.get(position % 3);
            if (view == null) {
                return;
            }
            if (currentView != null) {
                // Stops the previously playing video before the new page is set up, so playback
                // does not go on off screen.
                resetVideo(currentView);
                currentView = null;
            }
            MediaEntry mediaEntry = pagerAdapter.getItem(position);
            initItem(view, mediaEntry);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void selectFirstPage() {
        pageChangeListener.onPageSelected(0);
    }

    public final void initItem(View view, MediaEntry mediaEntry) {
        if (mediaEntry.isVideoType()) {
            initVideo(view, mediaEntry);
        } else {
            initImage(view, mediaEntry);
        }
    }

    public final void initImage(View view, MediaEntry mediaEntry) {
        Log2.info("PreviewActivity", "initImage view: " + view + "  type： " + mediaEntry.getType());

        PhotoView photoView = view.findViewById(R.id.ivPreview);
        GlideUtilsKt.INSTANCE.loadImageWithThumbnail(photoView, com.dorvarex.velsanor.framework.R.drawable.avatar_loading_default_pic, mediaEntry.getThumbnailUrl(), mediaEntry.getPhotoUrl());

        // The back button is wired only when the photo layout contains a PhotoView.
        if (null != photoView) {
            view.findViewById(R.id.iv_back).setOnClickListener(this::onImageBackClick);
        }
    }

    /**
     * Hides the play button, shows the spinner and starts playback; the spinner and still preview
     * stay visible until the player reports it is prepared. It records view as currentView for a
     * later reset.
     */
    public final void playVideoUrl(final View view, String mediaUrl) {
        final VideoView videoView = view.findViewById(R.id.videoView);
        videoView.setVisibility(View.GONE);

        final ImageView thumbnail = view.findViewById(R.id.btnVideo);
        final ImageView ivPreview = view.findViewById(R.id.imageView);

        thumbnail.setVisibility(View.GONE);
        final ProgressBar loading = view.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        currentView = view;
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(mediaUrl);
        videoView.setOnErrorListener((MediaPlayer mp, int what, int extra) -> onVideoError(view, mp, what, extra));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                ivPreview.setVisibility(View.GONE);
            }
        });
        videoView.setOnCompletionListener(mp -> onVideoCompleted(view, mp));
        videoView.start();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private boolean onVideoError(View view, MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "play error", Toast.LENGTH_SHORT).show();
        resetVideo(view);
        return true;
    }

    private void onVideoCompleted(final View view, MediaPlayer mp) {
        resetVideo(view);
    }

    /**
     * Returns a video page to its idle state: still image and play button visible, spinner hidden,
     * playback stopped and VideoView hidden. Error, completion and page change all use it.
     */
    public final void resetVideo(final View view) {
        final ImageView ivPreview = view.findViewById(R.id.imageView);
        final ProgressBar loading = view.findViewById(R.id.loading);
        final ImageView thumbnail = view.findViewById(R.id.btnVideo);
        VideoView videoView = view.findViewById(R.id.videoView);
        ivPreview.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        thumbnail.setVisibility(View.VISIBLE);

        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
    }


    public final void playVideo(final View view, final ImageView thumbnail, final MediaEntry mediaEntry) {
        String mediaUrl = mediaEntry.getMediaUrl();
        // A null or empty URL leaves the page unchanged.
        if (mediaUrl == null || TextUtils.isEmpty(mediaUrl)) {
            return;
        }
        thumbnail.setVisibility(View.INVISIBLE);

        // URLs accepted by UriUtils.isHttpUri are played through the proxy URL from
        // VideoCacheUtil. Anything else is treated as a local file path and played only if the
        // file exists; otherwise a video-deleted toast is shown.
        if(UriUtils.isHttpUri(Uri.parse(mediaUrl))) {
            mediaUrl = VideoCacheUtil.INSTANCE.getProxyUrl(mediaUrl);
            playVideoUrl(view, mediaUrl);
        } else {
            File file = new File(mediaUrl);
            if (file.exists()) {
                playVideoUrl(view, mediaUrl);
            } else {
                ToastUtil.showShortToast(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.im_chat_video_deleted));
            }
        }
    }

    /**
     * Puts a video page in its idle state: preview image loaded, VideoView hidden with a media
     * controller attached, spinner hidden and play button shown. Tapping the image or the button
     * starts playback.
     */
    public final void initVideo(final View view, final MediaEntry mediaEntry) {
        Log2.info("PreviewActivity", "initVideo view: " + view + "  type： " + mediaEntry.getType());
        MediaController mediaController = new MediaController(view.getContext());
        final ImageView imageView = view.findViewById(R.id.imageView);
        // A page without the image view is left uninitialized.
        if(imageView == null) {
            Log2.info("PreviewActivity", "imageView is null");
            return;
        }
        GlideUtilsKt.INSTANCE.loadImageWithThumbnail(imageView, com.dorvarex.velsanor.framework.R.drawable.avatar_loading_default_pic, mediaEntry.getThumbnailUrl(), mediaEntry.getPhotoUrl());

        final VideoView videoView = view.findViewById(R.id.videoView);
        videoView.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mediaController);
        final ProgressBar loading = view.findViewById(R.id.loading);
        loading.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this::onVideoBackClick);
        final ImageView thumbnail = view.findViewById(R.id.btnVideo);
        thumbnail.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> onImageClick(view, thumbnail, mediaEntry, v));
        thumbnail.setOnClickListener(v -> onVideoButtonClick(view, thumbnail, mediaEntry, v));
        // A list with a single entry starts playing at once instead of waiting for a tap.
        if (pagerAdapter != null && pagerAdapter.getCount() == 1) {
            Log2.info("PreviewActivity", "only one video,play now");
            playVideo(view, thumbnail, mediaEntry);
        }
    }

    private void onVideoBackClick(View v) {
        finish();
    }

    private void onVideoButtonClick(View view, ImageView thumbnail, MediaEntry mediaEntry, View v) {
        playVideo(view, thumbnail, mediaEntry);
    }

    private void onImageClick(View view, ImageView thumbnail, MediaEntry mediaEntry, View v) {
        playVideo(view, thumbnail, mediaEntry);
    }

    private void onImageBackClick(View iv_back) {
        finish();
    }

    /**
     * pager adapter
     */
    public class MediaPagerAdapter extends PagerAdapter {

        public List<MediaEntry> mediaList;

        public MediaPagerAdapter(List<MediaEntry> mediaList) {
            this.mediaList = mediaList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mediaList == null ? 0 : mediaList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int layoutId;
            MediaEntry mediaEntry = mediaList.get(position);
            if (mediaEntry.isVideoType()) {
                layoutId = R.layout.common_preview_video;
            } else {
                layoutId = R.layout.common_preview_photo;
            }

            View view = LayoutInflater.from(PreviewActivity.this).inflate(layoutId, null);
            container.addView(view);
            // Replaces whichever page held this slot; the slot changes again only when another
            // position with the same remainder is instantiated.
            viewCache36.put(position % 3, view);
            // While initialized is false, the page stays blank until onPageSelected initializes
            // it.
            if (initialized) {
                initItem(view, mediaEntry);
            }
            return view;
        }

        public MediaEntry getItem(int position) {
            return mediaList.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

}
