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

    // Each single-letter override delegates to the matching named method, which calls super and
    // casts the result; the base chain therefore has to return this same instance, or the cast
    // fails.
    @Override
    public RequestOptions a(float v) {
        return this.sizeMultiplier(v);
    }

    @Override
    public RequestOptions a(int i, int i1) {
        return this.override(i, i1);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return this.priority(priority);
    }

    @Override
    public RequestOptions a(DecodeFormat decodeFormat) {
        return this.format(decodeFormat);
    }

    @Override
    public RequestOptions a(Option option, Object o) {
        return this.setOption(option, o);
    }

    @Override
    public RequestOptions a(DownsampleStrategy downsampleStrategy) {
        return this.downsample(downsampleStrategy);
    }

    @Override
    public RequestOptions a(RequestOptions options) {
        return this.apply(options);
    }

    @Override
    public RequestOptions a(Class aClass, Transformation transformation) {
        return this.transform(aClass, transformation);
    }

    @Override
    public RequestOptions a(boolean b) {
        return this.skipMemoryCache(b);
    }

    @Override
    public RequestOptions b() {
        return this.copyOptions();
    }

    @Override
    public RequestOptions b(int i) {
        return this.placeholder(i);
    }

    @Override
    public RequestOptions b(Key key) {
        return this.signature(key);
    }

    @Override
    public RequestOptions b(Transformation transformation) {
        return this.transform(transformation);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return this.diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions b(Class aClass) {
        return this.decodeType(aClass);
    }

    @Override
    public RequestOptions c(int i) {
        return this.error(i);
    }

    @Override
    public RequestOptions c(Transformation transformation) {
        return this.optionalTransform(transformation);
    }

    // Clone goes through copyOptions, so the copy keeps this subclass type.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copyOptions();
    }

    @Override
    public RequestOptions f() {
        return this.dontAnimate();
    }

    @Override
    public RequestOptions g() {
        return this.dontTransform();
    }

    @Override
    public RequestOptions h() {
        return this.optionalCenterCrop();
    }

    @Override
    public RequestOptions i() {
        return this.centerCrop();
    }

    @Override
    public RequestOptions j() {
        return this.fitCenter();
    }

    @Override
    public RequestOptions k() {
        return this.centerInside();
    }

    @Override
    public RequestOptions l() {
        return this.circleCrop();
    }

    // lock and autoClone pass through to the base methods of the same single-letter name.
    @Override
    public RequestOptions m() {
        return this.lock();
    }

    @Override
    public RequestOptions n() {
        return this.autoClone();
    }

    @Override
    public RequestOptions o() {
        return this.onlyRetrieveFromCache();
    }

    @Override
    public RequestOptions p() {
        return this.disallowHardwareConfig();
    }

    // Named setters call super directly, not the single-letter overrides, because the overrides
    // call these setters and routing through them would recurse without end.
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.b(signature);
    }

    public GlideRequestOptions copyOptions() {
        return (GlideRequestOptions) super.b();
    }

    @SuppressWarnings("WeakerAccess")
    public <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public GlideRequestOptions decodeType(Class<?> clazz) {
        return (GlideRequestOptions) super.b(clazz);
    }

    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.a(format);
    }

    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.f();
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.g();
    }

    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.h();
    }

    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.i();
    }

    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.j();
    }

    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.k();
    }

    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.l();
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @SuppressWarnings({"WeakerAccess"})
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.c(transformation);
    }

    // The class and the transformation must agree on T; the generic signature enforces this, while
    // the raw override at the top does not.
    @SuppressWarnings({"CheckResult", "unchecked"})
    public <T> GlideRequestOptions transform(Class<T> clazz, Transformation<T> transformation) {
        return (GlideRequestOptions) super.a(clazz, transformation);
    }

    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.m();
    }

    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.n();
    }

    @SuppressWarnings("WeakerAccess")
    public GlideRequestOptions apply(RequestOptions options) {
        return (GlideRequestOptions) super.a(options);
    }

    public GlideRequestOptions onlyRetrieveFromCache() {
        return (GlideRequestOptions) super.o();
    }

    @SuppressWarnings({"WeakerAccess", "CheckResult"})
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.p();
    }

}
