/*
 * Keeps every RequestOptions configuration call in the GlideRequestOptions type, so a chain such
 * as centerCrop().placeholder(id) can end with subclass-only calls.
 * GlideRequestManager.setRequestOptions converts any other options into this type through apply.
 * Some wrappers are renamed: copyOptions wraps clone, setOption wraps set and decodeType wraps
 * decode. The no-argument onlyRetrieveFromCache always passes true.
 */
package com.privilor.hxs.manger;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 统一使用的RequestOptions，所有配置方法都返回本类型
 */
@SuppressWarnings({"CheckResult", "unused", "all"})
public final class GlideRequestOptions extends RequestOptions {

    // Each named method calls super and casts the result; the base chain therefore has to return
    // this same instance, or the cast fails.

















    @Override
    public GlideRequestOptions clone() {
        // Delegates to copyOptions, which casts the superclass copy. The copy must keep this
        // runtime class for the cast to succeed.
        return this.copyOptions();
    }












    // Glide scales the target size by this factor. For example, 0.5 on a 200x200 target loads a
    // 100x100 image.
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    // Selects which variants, source or transformed, Glide reads from and writes to the disk
    // cache.
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    // Takes a drawable resource id, shown while the load is in progress. The error overload below
    // takes the id shown when the load fails.
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    // Passing true bypasses the memory cache for this request, while disk caching follows
    // diskCacheStrategy.
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    // Fixes the decode size in pixels instead of using the target view's measured size.
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    // The key becomes part of the cache key, so changing it makes earlier cached results miss.
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    // Exposes the superclass clone under a name that returns this type. clone above calls it.
    public GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.clone();
    }

    @SuppressWarnings("WeakerAccess")
    public <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    // Renamed wrapper for decode, which sets the resource class to decode into.
    public GlideRequestOptions decodeType(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    // Sets the bitmap decode format, trading color depth against memory use.
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    // Turns off the transition animation when the resource is displayed.
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    // Removes all transformations, including ones applied by earlier calls in the chain.
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    // The optional form is applied only where a transformation exists for the resource type.
    // centerCrop below applies it as required.
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    // Crops the image to a circle inscribed in the target bounds.
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    // Applied as a required transformation on bitmaps. optionalTransform below applies it only
    // where the resource type supports it.
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SuppressWarnings({"WeakerAccess"})
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    // The class and the transformation must agree on T; the generic signature enforces this.
    @SuppressWarnings({"CheckResult", "unchecked"})
    public <T> GlideRequestOptions transform(Class<T> clazz, Transformation<T> transformation) {
        return (GlideRequestOptions) super.transform(clazz, transformation);
    }

    // After lock, Glide rejects further changes to these options unless autoClone is set.
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    // Locks the options and makes later modifications act on a copy, so shared options stay
    // unchanged.
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @SuppressWarnings("WeakerAccess")
    public GlideRequestOptions apply(RequestOptions options) {
        // Copies the values that options has set onto this instance. GlideRequestManager uses it
        // to turn plain options into this type.
        return (GlideRequestOptions) super.apply(options);
    }

    public GlideRequestOptions onlyRetrieveFromCache() {
        // Always passes true, so the request uses only cached data and never loads from the
        // source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(true);
    }

    @SuppressWarnings({"WeakerAccess", "CheckResult"})
    public GlideRequestOptions disallowHardwareConfig() {
        // Makes Glide avoid hardware bitmaps, for code that has to read or draw the pixels itself.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

}
