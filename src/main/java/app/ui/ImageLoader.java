/*
 * Loads an image URL into an ImageView with Glide, either plainly or with a loading placeholder.
 * Both loaders skip the request when the view is null, has no context, or belongs to a destroyed
 * Activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.velsanor.ktv.R;

import java.lang.ref.WeakReference;

public class ImageLoader {
    public static void loadImage(ImageView imageView, String url) {
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(imageView);
        ImageView imageViewWR = imageViewWeakReference.get();
        // Glide refuses to start a load for a destroyed Activity, so the load is skipped in that
        // case.
        if (imageViewWR != null && imageViewWR.getContext() != null && !isActivityDestroyed(imageViewWR)) {
            Glide.with(imageViewWR.getContext()).load(url).into(imageViewWR);
        }
    }

    public static boolean isActivityDestroyed(View v) {
        // Returns false for any context that is not an Activity, such as the application context,
        // so those views still load.
        return null != v && null != v.getContext() && v.getContext() instanceof Activity && ((Activity) v.getContext()).isDestroyed();
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String url) {
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<ImageView>(imageView);
        ImageView imageViewWR = imageViewWeakReference.get();
        if (imageViewWR != null && imageViewWR.getContext() != null && !isActivityDestroyed(imageViewWR)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.avatar_loading_default_pic);
            Glide.with(imageViewWR.getContext()).load(url).apply(options).into(imageViewWR);
        }
    }
}
