package com.privilor.hxs.manger;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Manager that hands out GlideRequestBuilder and keeps every stored RequestOptions a
 * GlideRequestOptions.
 */
@SuppressWarnings({"CheckResult", "unused"})
public class GlideRequestManager extends RequestManager {

    @Override
    public RequestBuilder a(Class resourceClass) {
        return this.asType(resourceClass);
    }

    @Override
    public RequestBuilder a(Object object) {
        return this.load(object);
    }

    @Override
    public RequestBuilder c() {
        return this.asBitmap();
    }

    @Override
    public RequestBuilder d() {
        return this.asGif();
    }

    @Override
    public RequestBuilder e() {
        return this.asDrawable();
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    // Builds the builder here, so asBitmap, asGif and asDrawable can cast what the base class
    // returns.
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(super.a, this, resourceClass);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.c();
    }

    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.d();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.e();
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

    /**
     * 保证设置进来的RequestOptions都是GlideRequestOptions
     */
    @Override
    protected void a(@NonNull RequestOptions options) {
        // A plain RequestOptions is copied into a fresh GlideRequestOptions, so later casts of the
        // stored options to GlideRequestOptions hold.
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a((new GlideRequestOptions()).apply(options));
        }
    }
}
