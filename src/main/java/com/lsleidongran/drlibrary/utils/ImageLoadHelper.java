/*
 * Thin Glide front for the drlibrary screens: each call starts a request from the given context,
 * loads the model and puts it into the view. load and display forward to loadImage, and loadAvatar
 * forwards to loadHeadImage, so there are only three request shapes: plain, centre-cropped and
 * circle-cropped.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures of the drlibrary screens into image views with Glide; head pictures are cut round.
 */
public class ImageLoadHelper {
    public static void loadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    public static void load(Context context, Object model, ImageView view) {
        loadImage(context, model, view);
    }

    public static void display(Context context, Object model, ImageView view) {
        loadImage(context, model, view);
    }

    public static void loadArticleImage(Context context, Object model, ImageView view) {
        // Centre crop scales the picture to fill the whole view and cuts off the overflow, so no
        // empty bands show.
        Glide.with(context).load(model).apply(RequestOptions.centerCropTransform()).into(view);
    }

    public static void loadHeadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadAvatar(Context context, Object model, ImageView view) {
        loadHeadImage(context, model, view);
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }
}
