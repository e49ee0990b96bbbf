// Stand-in for the PhotoPicker library by lling (com.lling.photopicker, not served): shows a photo file
// in an image view at the given size (through Glide here).
package com.lling.photopicker.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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
        Glide.with(imageView.getContext()).load(new File(path)).apply(options).into(imageView);
    }
}
