package app.apisetting.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import b.b.a.c.d.a.w;
import b.b.a.h_2;

public class ImageLoader {
    public static ImageLoader instance;

    /**
     * Synchronized, unlike the other lazy singletons here, so concurrent first calls share one
     * instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * A null imageView does nothing. An empty URL sets resId directly without starting a request.
     */
    public void loadImage(ImageView imageView, String url, int resId, Context context) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                b.b.a.k builder = b.b.a.c_2.c(context).d();
                builder.F = url;
                builder.L = true;
                builder.a(getRequestOptions(resId)).a(imageView);
            } else {
                imageView.setImageResource(resId);
            }
        }
    }

    /**
     * An empty URL leaves the view unchanged, with no fallback image.
     */
    public void loadDefaultImage(ImageView imageView, String url, Context context) {
        if (imageView != null) {
            b.b.a.g.f requestOptions = getDefaultOptions();
            if (!TextUtils.isEmpty(url)) {
                b.b.a.k builder = b.b.a.c_2.c(context).d();
                builder.F = url;
                builder.L = true;
                builder.a(requestOptions).a(imageView);
            }
        }
    }

    /**
     * Same as loadImage, but the listener is attached only when a request is made. For an empty
     * URL it is never called.
     */
    public void loadImageWithCallback(ImageView imageView, String url, int resId, Context context, b.b.a.g.e<Drawable> listener) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                b.b.a.k loadBuilder = b.b.a.c_2.c(context).d();
                loadBuilder.F = url;
                loadBuilder.L = true;
                b.b.a.k builder = loadBuilder.a(getRequestOptions(resId));
                builder.b(listener);
                builder.a(imageView);
                return;
            }
            imageView.setImageResource(resId);
        }
    }

    /**
     * An empty URL leaves the view unchanged and the listener is never called.
     */
    public void loadDefaultImageWithCallback(ImageView imageView, String url, Context context, b.b.a.g.e<Drawable> listener) {
        if (imageView != null) {
            b.b.a.g.f requestOptions = getDefaultOptions();
            if (!TextUtils.isEmpty(url)) {
                b.b.a.k loadBuilder = b.b.a.c_2.c(context).d();
                loadBuilder.F = url;
                loadBuilder.L = true;
                b.b.a.k builder = loadBuilder.a(requestOptions);
                builder.b(listener);
                builder.a(imageView);
            }
        }
    }

    /**
     * resId is passed into the options. getDefaultOptions takes no resource and skips the w(6)
     * step.
     */
    public final b.b.a.g.f getRequestOptions(int resId) {
        return (b.b.a.g.f) ((b.b.a.g.f) new b.b.a.g.f().a(h_2.NORMAL).a(resId).a(b.b.a.c.b_2.PREFER_RGB_565))
                .a(new w(6), false).a(b.b.a.c.b.r.b_4);
    }

    public final b.b.a.g.f getDefaultOptions() {
        return new b.b.a.g.f().a(h_2.NORMAL).a(b.b.a.c.b_2.PREFER_RGB_565).a(b.b.a.c.b.r.b_4);
    }

    /**
     * No empty-URL check. The request is always made, with resId passed into the options.
     */
    public void loadImageRaw(ImageView imageView, String url, int resId, Context context) {
        if (imageView != null) {
            b.b.a.g.f requestOptions = new b.b.a.g.f().a(h_2.NORMAL).a(resId).a(b.b.a.c.b_2.PREFER_RGB_565).a(b.b.a.c.b.r.b_4);
            b.b.a.k requestBuilder = b.b.a.c_2.c(context).d();
            requestBuilder.F = url;
            requestBuilder.L = true;
            ((b.b.a.k) requestBuilder.b(b.b.a.c.d.a.k.c, new b.b.a.c.d.a.i())).a(requestOptions).a(imageView);
        }
    }

    /**
     * Loads a bundled resource by id instead of a URL, through the same setup steps as the URL
     * loads.
     */
    public void loadResourceImage(ImageView imageView, int resId, Context context) {
        if (imageView != null) {
            b.b.a.m glide = b.b.a.c_2.c(context);
            Integer valueOf = resId;
            b.b.a.k requestBuilder = glide.d();
            requestBuilder.F = valueOf;
            requestBuilder.L = true;
            requestBuilder.a(b.b.a.g.f.b(b.b.a.h.a_2.a(requestBuilder.A))).a(imageView);
        }
    }
}
