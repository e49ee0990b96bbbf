/*
 * Every display method comes down to one of two calls. The address form sets the given picture as
 * both placeholder and error image unless it is 0. The file form loads with no placeholder. The
 * other methods are aliases of these.
 */
package core.base.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Loads an address or a file into an image view with Glide, with the loading placeholder of
 * {@link LoadingImageConfig} or the given default picture.
 */
public class ImageLoader {
    public static void display(ImageView view, String url) {
        // Uses the shared default, which stays 0, meaning no placeholder, until some code sets it.
        display(view, url, LoadingImageConfig.defaultImageResId);
    }

    public static void display(ImageView view, String url, int defaultResId) {
        RequestOptions options = new RequestOptions();
        if (defaultResId != 0) {
            options = options.placeholder(defaultResId).error(defaultResId);
        }
        // The load is bound to the view's context, so when that is an activity Glide follows its
        // lifecycle.
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    public static void display(ImageView view, File file) {
        Glide.with(view.getContext()).load(file).into(view);
    }

    public static void displayFile(ImageView view, File file) {
        display(view, file);
    }

    public static void displayImage(ImageView view, String url) {
        display(view, url);
    }

    public static void displayImage(ImageView view, String url, int defaultResId) {
        display(view, url, defaultResId);
    }

    public static void load(ImageView view, String url) {
        display(view, url);
    }

    public static void loadImage(ImageView view, String url) {
        display(view, url);
    }

    public static void loadImage(ImageView view, String url, int defaultResId) {
        display(view, url, defaultResId);
    }

    public static void loadWithDefault(ImageView view, String url, int defaultResId) {
        display(view, url, defaultResId);
    }
}
