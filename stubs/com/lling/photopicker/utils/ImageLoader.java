// Stand-in for the PhotoPicker library by lling (com.lling.photopicker, not served): shows a photo file
// in an image view at the given size (through Glide here, with a target that keeps Glide's request under its own tag
// id, so the caller's own view tag stays theirs).
package com.lling.photopicker.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(String path, ImageView imageView, int width, int height) {
        if (path == null || imageView == null) return;
        RequestOptions options = new RequestOptions().centerCrop();
        if (width > 0 && height > 0) options = options.override(width, height);
        Glide.with(imageView.getContext()).load(new File(path)).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable);
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                view.setImageDrawable(placeholder);
            }
        });
    }
}
