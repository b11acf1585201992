/*
 * Loads a remote image into an ImageView with Glide and sends a fixed browser User-Agent header.
 * The image is stretched to fill the view, and a mipmap named od_image_load_error is shown when
 * loading fails.
 */
package com.jy.jyopensdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

final public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // A null context returns without changing the view.
        if (context == null) {
            return;
        }
        RequestOptions options;
        GlideUrl glideUrl = new GlideUrl(url,
                new LazyHeaders.Builder().addHeader("User-Agent", "Mozilla/5.0 (android) GoogleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.87 Safari/537.36").build());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // Resolved by name at runtime; getIdentifier yields 0 when no such resource exists.
        int errorResId = context.getResources().getIdentifier("od_image_load_error", "mipmap", context.getPackageName());
        options = new RequestOptions().error(errorResId);
        Glide.with(context).
                load(glideUrl).
                apply(options).
                into(imageView);
    }


}
