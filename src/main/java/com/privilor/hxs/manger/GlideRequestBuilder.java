/*
 * Narrows the return type of Glide's fluent builder methods so that a chain of calls keeps the
 * GlideRequestBuilder type. Each method delegates to RequestBuilder and casts the result back, so
 * every cast depends on the superclass returning this builder or a copy of the same runtime class.
 * Instances are created by GlideRequestManager.asType in the same package.
 */
package com.privilor.hxs.manger;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"CheckResult", "unused"})
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    // Routes through cloneRequest, which casts the superclass copy. The cast succeeds only if that
    // copy keeps this subclass as its runtime class.
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return this.cloneRequest();
    }

    // Package-private, so code outside this package gets builders only from GlideRequestManager,
    // which passes its own Glide instance and context.
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);

    }

    // Options are merged into this builder's request settings, and the same builder comes back so
    // that chaining continues.
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    // The three load overloads keep the Object, String and Integer model types distinct so Glide
    // selects the matching model loader. For example, an Integer is treated as a resource id.
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }


}
