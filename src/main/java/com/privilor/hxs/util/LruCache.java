/*
 * Holds String-keyed objects of mixed types in one process-wide least-recently-used cache. The
 * cache is capped at a quarter of the VM's maximum heap. sizeOf charges bitmaps by their pixel
 * bytes, strings by character count, animation frames by the sum of their bitmaps, and anything
 * else a flat amount. The shared instance is created on the first getInstance call.
 */
package com.privilor.hxs.util;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 对{@link android.support.v4.util.LruCache}按{@link Bitmap} {@link String} {@link AnimationDrawable}计算大小进行了一层增强
 */
public class LruCache extends android.support.v4.util.LruCache<String, Object> {

    private static LruCache instance;
    public static LruCache getInstance(){
        if (instance == null){
            // maxMemory is a long, so it is clamped to int first. For example, a 512 MB limit
            // gives 536870912 / 4 = 134217728 units of capacity.
            int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            int cacheSize = maxMemory / 4;
            instance = new LruCache(cacheSize);
        }
        return instance;
    }


    public LruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Object value) {
        if (value instanceof Bitmap){
            Bitmap bmp = (Bitmap) value;
            // For example, a 100 x 100 ARGB_8888 bitmap has 400 row bytes, so it costs 40000.
            return bmp.getRowBytes() * bmp.getHeight(); //rowBytes 每一行的字节数
        }else if (value instanceof String){
            // Strings count characters, not bytes, so they share one budget with bitmap byte
            // counts in mixed units.
            return value.toString().length();
        }
        else if (value instanceof AnimationDrawable){
            AnimationDrawable ad = (AnimationDrawable) value;
            int size = 0;
            int fCount = ad.getNumberOfFrames();
            // Each frame adds its bitmap's bytes when it is a BitmapDrawable, and 2 otherwise. An
            // animation with no frames costs 0.
            for (int i = 0; i < fCount; i++){
                Drawable d = ad.getFrame(i);
                if (d instanceof BitmapDrawable){
                    Bitmap bmp = ((BitmapDrawable) d).getBitmap();
                    size = size + (bmp.getRowBytes() * bmp.getHeight()) ;
                }else{
                    size = size + 2;// 非Bitmap帧按2计算
                }
            }
            return size;
        }else if (value instanceof String[]){
            int size = 0;
            String[] ss = (String[]) value;
            int length = ss.length;
            for (int i = 0; i < length; i++) {
                // Sums character counts, so every element must be non-null or this throws.
                size += ss[i].length();
            }
            return size;
        }
        return 4;// 其他类型按固定值4计算
    }
}
