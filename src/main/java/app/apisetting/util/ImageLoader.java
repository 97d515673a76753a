/*
 * Loads images into ImageViews through Glide, using a lazily created shared instance. Every method
 * does nothing for a null ImageView. The variants that take a resource id show it as a placeholder
 * while loading and set it directly when the URL is empty, while the default variants leave the
 * view unchanged for an empty URL. Remote loads use normal priority, RGB_565 decoding and no disk
 * cache, so a repeated load fetches again unless Glide's memory cache still holds the image.
 */
package app.apisetting.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static ImageLoader instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * With a URL, applies getRequestOptions(resId): resId shows while loading, and corners are
     * rounded with a 6-pixel radius wherever the optional transform applies.
     */
    public void loadImage(ImageView imageView, String url, int resId, Context context) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(url);
                builder.apply(getRequestOptions(resId)).into(imageView);
            } else {
                imageView.setImageResource(resId);
            }
        }
    }

    /**
     * A null or empty URL leaves whatever the view already showed, because no fallback image is
     * set.
     */
    public void loadDefaultImage(ImageView imageView, String url, Context context) {
        if (imageView != null) {
            RequestOptions requestOptions = getDefaultOptions();
            if (!TextUtils.isEmpty(url)) {
                RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(url);
                builder.apply(requestOptions).into(imageView);
            }
        }
    }

    /**
     * Behaves like loadImage with a RequestListener attached. The listener is not called on the
     * empty-URL path, which sets resId directly.
     */
    public void loadImageWithCallback(ImageView imageView, String url, int resId, Context context, RequestListener<Drawable> listener) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                RequestBuilder<Drawable> loadBuilder = Glide.with(context).asDrawable().load(url);
                RequestBuilder<Drawable> builder = loadBuilder.apply(getRequestOptions(resId));
                builder.listener(listener);
                builder.into(imageView);
                return;
            }
            imageView.setImageResource(resId);
        }
    }

    /**
     * The listener sees only real loads, and an empty URL returns without calling it.
     */
    public void loadDefaultImageWithCallback(ImageView imageView, String url, Context context, RequestListener<Drawable> listener) {
        if (imageView != null) {
            RequestOptions requestOptions = getDefaultOptions();
            if (!TextUtils.isEmpty(url)) {
                RequestBuilder<Drawable> loadBuilder = Glide.with(context).asDrawable().load(url);
                RequestBuilder<Drawable> builder = loadBuilder.apply(requestOptions);
                builder.listener(listener);
                builder.into(imageView);
            }
        }
    }

    /**
     * resId is the placeholder. getDefaultOptions takes no resource and skips the rounded
     * corners.
     */
    public final RequestOptions getRequestOptions(int resId) {
        return new RequestOptions().priority(Priority.NORMAL).placeholder(resId).format(DecodeFormat.PREFER_RGB_565)
                .optionalTransform(new RoundedCorners(6)).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public final RequestOptions getDefaultOptions() {
        return new RequestOptions().priority(Priority.NORMAL).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Passes url to Glide without an empty check, center-crops instead of rounding corners, and
     * uses resId as the placeholder.
     */
    public void loadImageRaw(ImageView imageView, String url, int resId, Context context) {
        if (imageView != null) {
            RequestOptions requestOptions = new RequestOptions().priority(Priority.NORMAL).placeholder(resId).format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.NONE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable().load(url);
            requestBuilder.optionalCenterCrop().apply(requestOptions).into(imageView);
        }
    }

    /**
     * No options are applied, so the resource loads with Glide's default settings.
     */
    public void loadResourceImage(ImageView imageView, int resId, Context context) {
        if (imageView != null) {
            // load(Integer) keys the request on the resource and the app's configuration.
            Glide.with(context).asDrawable().load(resId).into(imageView);
        }
    }
}
