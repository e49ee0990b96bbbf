/*
 * Makes every request builder a GlideRequestBuilder and every stored option set a
 * GlideRequestOptions. The raw as() override sends all builder creation to asType, which
 * constructs the builder with this manager's Glide and context. The casts in asBitmap, asGif,
 * asDrawable and load rely on the superclass building through that overridden as().
 * setRequestOptions wraps foreign options so later casts to GlideRequestOptions hold.
 */
package com.privilor.hxs.manger;

import android.content.Context;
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

@SuppressWarnings({"CheckResult", "unused"})
public class GlideRequestManager extends RequestManager {

    // Raw signature overriding RequestManager.as, so any builder the superclass creates is a
    // GlideRequestBuilder.
    @Override
    public RequestBuilder as(Class resourceClass) {
        return this.asType(resourceClass);
    }

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * 保证设置进来的RequestOptions都是GlideRequestOptions
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // Options that are already the subclass are stored unchanged. A plain RequestOptions is
        // copied into a new GlideRequestOptions through apply, so a value set on it, such as an
        // override of 100x100, carries over.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions((new GlideRequestOptions()).apply(options));
        }
    }
}
