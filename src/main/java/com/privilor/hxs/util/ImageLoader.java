/*
 * Loads images into ImageViews through Glide with a fixed set of shared RequestOptions, and adds
 * bitmap helpers for saving, rounding corners, converting drawables and downsampled decoding. Each
 * option set pairs a placeholder and error image with high priority; most loaders apply one
 * directly, while loaders that need another scale or size work on a clone so the shared set keeps
 * its configuration. Most requests are bound to the application instance rather than to a screen,
 * so Glide ties them to the app's lifetime.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.transform.ResizeTransformation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@SuppressWarnings("unused")
public class ImageLoader {
    /**
     * Both defaults are read when the option sets below are built during class initialization, so
     * reassigning them later does not change those sets.
     */
    public static int placeholderRes = R.color.loadingColor;
    public static int errorRes = R.color.loadingColor;
    /**
     * Shared by most load methods; callers that need a different scale or size clone it first so
     * every other load keeps this configuration.
     */
    public static RequestOptions centerCropOptions =
        new RequestOptions().optionalCenterCrop().placeholder(placeholderRes).error(errorRes).priority(
            Priority.HIGH);
    public static RequestOptions defaultOptions =
        new RequestOptions().placeholder(placeholderRes).error(errorRes).priority(
            Priority.HIGH);
    public static RequestOptions plainOptions =
        new RequestOptions().dontAnimate().placeholder(placeholderRes).error(errorRes).priority(
            Priority.HIGH);
    /**
     * Used by loadAvatar for gender "1", with girlOptions covering every other value. Both show
     * the same default image while loading and on failure.
     */
    public static RequestOptions boyOptions =
        RequestOptions.noAnimation().placeholder(R.mipmap.img_default_boy).error(R.mipmap.img_default_boy).priority(
            Priority.HIGH);
    public static RequestOptions girlOptions =
        RequestOptions.noAnimation().placeholder(R.mipmap.img_default_girl).error(R.mipmap.img_default_girl).priority(
            Priority.HIGH);
    public static RequestOptions topicOptions =
        new RequestOptions().optionalCenterCrop().placeholder(R.mipmap.img_default_topic).error(R.mipmap.img_default_topic).priority(
            Priority.HIGH);
    /**
     * Unlike the others, the loading state uses the plain color but a failed load shows the food
     * default image.
     */
    public static RequestOptions foodOptions =
        new RequestOptions().optionalCenterCrop().placeholder(placeholderRes).error(R.mipmap.food_factory_default).priority(
            Priority.HIGH);
    public static RequestOptions orderOptions =
        new RequestOptions().optionalCenterCrop().placeholder(R.mipmap.img_privilor_order_img).error(R.mipmap.img_privilor_order_img).priority(
            Priority.HIGH);
    static {
        // On API 26 and above, each shared option set gets dontAnimate() once at class
        // load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            centerCropOptions.dontAnimate();
            defaultOptions.dontAnimate();
            plainOptions.dontAnimate();
            boyOptions.dontAnimate();
            girlOptions.dontAnimate();
            topicOptions.dontAnimate();
            foodOptions.dontAnimate();
            orderOptions.dontAnimate();
        }
    }

    /**
     * 暂存屏幕截图
     */
    public static String saveScreenshot(Context context, Bitmap b) {
        // Returns the written path, or null when external storage is not mounted or any step
        // throws.
        try {
            // 判断SD卡是否已挂载
            String storage = Environment.getExternalStorageState();
            if (storage.equals(Environment.MEDIA_MOUNTED)) {
                // 存储至公共目录
                String path = Environment.getExternalStorageDirectory() + "/acmeapp";
                // Each screenshot is named by the current time in milliseconds, inside the same
                // folder that getPublicDirPath uses.
                String cameraPath =
                    path + File.separator + "screenshot_" + System.currentTimeMillis() + ".jpg";
                File fileimage = new File(cameraPath);
                File fldImageFolder = new File(path);
                if (!fldImageFolder.exists()) {
                    fldImageFolder.mkdirs();
                }

                FileOutputStream out = new FileOutputStream(fileimage);
                try {
                    // Quality 100 is the highest JPEG setting; the finally block closes the stream
                    // even if compressing throws.
                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                //插入图库
                MediaStore.Images.Media.insertImage(context.getContentResolver(), cameraPath, "", "");
                return cameraPath;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Deprecated
    public static void loadImageWithContext(Context context, String imageUrl,
                                            ImageView avatarImageView) {
        // Same as loadImage but bound to the caller's context, so Glide follows that context's
        // lifecycle instead of the app's.
        Glide.with(context)
                           .load(imageUrl)
                           .apply(centerCropOptions)
                           .into(avatarImageView);
    }

    public static void loadImage(String src, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(centerCropOptions)
                           .into(imageView);
    }

    public static void loadCenterCropImage(String src, ImageView imageView) {
        // Adds centerInside to a clone of centerCropOptions, leaving the shared set untouched for
        // other loads.
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(centerCropOptions.clone().centerInside())
                           .into(imageView);
    }

    public static void loadResImage(@DrawableRes int resId, ImageView imageView) {
        // Boxing the id selects Glide's resource-id load rather than treating the value as a
        // string source.
        Glide.with(App.getInstance())
                           .load(Integer.valueOf(resId))
                           .apply(centerCropOptions.clone().centerInside())
                           .into(imageView);
    }

    public static void loadTopicImage(String src, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(topicOptions)
                           .into(imageView);
    }

    public static void loadFileImage(File file, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(file)
                           .apply(centerCropOptions)
                           .into(imageView);
    }

    public static void loadResizedImage(int w, int h, String src, ImageView imageView) {
        // override fixes the decoded size to w by h pixels on a clone, so the shared set keeps its
        // original size.
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(centerCropOptions.clone()
                                           .override(w, h))
                           .into(imageView);
    }

    public static void loadResImageCropped(@DrawableRes int resId, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(Integer.valueOf(resId))
                           .apply(centerCropOptions)
                           .into(imageView);
    }

    public static void loadResImageWithContext(Context context, int resId,
                                               ImageView imageView) {
        Glide.with(context)
                           .load(Integer.valueOf(resId))
                           .apply(centerCropOptions)
                           .into(imageView);
    }

    public static void loadFoodImage(String src, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(foodOptions)
                           .into(imageView);
    }

    public static void loadOrderImage(String src, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(orderOptions)
                           .into(imageView);
    }

    public static void loadAvatar(String src, String gender, ImageView imageView) {
        // TextUtils.equals tolerates a null gender, which falls to the girl branch like any value
        // other than "1".
        if (TextUtils.equals(gender, "1")) {
            Glide.with(App.getInstance())
                               .load(src)
                               .apply(boyOptions)
                               .into(imageView);
        } else {
            Glide.with(App.getInstance())
                               .load(src)
                               .apply(girlOptions)
                               .into(imageView);
        }
    }

    public static void loadPlainResImage(int resId, ImageView imageView) {
        // plainOptions skips animation, so the image appears without a fade.
        Glide.with(App.getInstance())
                           .load(Integer.valueOf(resId))
                           .apply(plainOptions)
                           .into(imageView);
    }

    public static void loadUriImage(Uri uri, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(uri)
                           .apply(plainOptions)
                           .into(imageView);
    }

    public static void loadPlainImage(String src, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(plainOptions)
                           .into(imageView);
    }

    /**
     * 根据传进来的长宽画出图片
     */
    public static void loadTransformedImage(String src, ImageView imageView, int width, int height) {
        // Builds fresh options rather than using a shared set, so no placeholder or error image is
        // shown; the resize itself is done by ResizeTransformation.
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(new RequestOptions().transform(
                               new ResizeTransformation(
                                   App.getInstance(), width, height)))
                           .into(imageView);
    }

    public static void loadRoundedImage(String src, ImageView imageView, int cornerDp) {
        // Order matters: the image is cropped to the view first, then its corners are rounded,
        // with cornerDp passed unchanged to RoundedCorners as the radius.
        MultiTransformation<Bitmap> trans = new MultiTransformation<>(
            new CenterCrop(),
            new RoundedCorners(cornerDp));
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(new RequestOptions().transform(trans))
                           .transition(DrawableTransitionOptions.withCrossFade())
                           .into(imageView);
    }

    public static void loadFadeImage(String src, ImageView imageView) {
        Glide.with(App.getInstance())
                           .load(src)
                           .apply(centerCropOptions)
                           .transition(DrawableTransitionOptions.withCrossFade(500))
                           .into(imageView);
    }

    public static boolean saveBitmap(String fileName, Bitmap bitmap, int quality) {
        // A null bitmap is rejected before any file is created.
        if (bitmap == null) {
            Logger.logWarn("Can't write file. Bitmap is null.");
            return false;
        }
        BufferedOutputStream bos = null;
        boolean ok = true;
        try {
            File f = new File(fileName);
            // The file is created up front if missing; an existing file is overwritten by the
            // stream below.
            if (!f.exists()) {
                f.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(fileName));
            // ok stays true unless an exception is thrown or closing fails; the boolean that
            // compress returns does not affect the result.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            Logger.logDebug("Writing file: " + fileName);
        } catch (Exception ex) {
            Logger.logError(ex.getMessage());
            return false;
        } finally {
            // Once the stream was opened, the bitmap is recycled here whatever happened, so
            // callers must not draw or reuse it after this call.
            if (bos != null) {
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bos.flush();
                    bos.close();
                } catch (Exception ex) {
                    Logger.logError("Could not close file.");
                    ok = false;
                }
            }
        }
        // Returns false if closing failed, in which case the file may be incomplete.
        return ok;
    }

    /**
     * 传入bitmap和圆角的x、y半径，返回圆角图片
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int width, int height) {
        // The output always matches the source size and uses ARGB_8888 so the cut corners can be
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // width and height act as the x and y corner radii; the gray color only marks the shape,
        // since its pixels are replaced in the next step.
        canvas.drawRoundRect(rectF, width, height, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so everything
        // outside the corners stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);  //bitmap是原图片
        return output;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap directly, so recycling the result also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }

        Bitmap bitmap;

        // Drawables without a positive intrinsic size, such as plain color fills, are drawn into a
        // 1x1 bitmap instead.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                                         Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap decodeSampledBitmap(String pathName, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Samples by the longer side: a 4000x3000 image with width 1000 gives 4000/1000 = 4, and a
        // 1080x1920 image with height 800 gives 2. A side smaller than its target gives 1, and a
        // square image takes the height branch.
        if (options.outWidth > options.outHeight) {
            options.inSampleSize = options.outWidth >= width ? (options.outWidth / width) : 1;
        } else {
            options.inSampleSize = options.outHeight >= height ? (options.outHeight / height) : 1;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }
}
