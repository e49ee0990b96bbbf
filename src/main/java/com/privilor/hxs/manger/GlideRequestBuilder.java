package com.privilor.hxs.manger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Builder subclass whose named methods return GlideRequestBuilder, so load, apply and listener
 * chains keep this type.
 */
@SuppressWarnings({"CheckResult", "unused"})
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    // Raw single-letter overrides route into the typed named methods, and those call super, so
    // neither side recurses.
    @Override
    public RequestBuilder a(TransitionOptions transitionOptions) {
        return this.transition(transitionOptions);
    }

    @Override
    public RequestBuilder a(RequestListener requestListener) {
        return this.listener(requestListener);
    }

    @Override
    public RequestBuilder a(RequestOptions options) {
        return this.apply(options);
    }

    @Override
    public RequestBuilder a(Integer integer) {
        return this.load(integer);
    }

    @Override
    public RequestBuilder a(Object o) {
        return this.load(o);
    }

    @Override
    public RequestBuilder a(String s) {
        return this.load(s);
    }

    @Override
    public RequestBuilder b() {
        return this.cloneRequest();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.cloneRequest();
    }

    // Package-private, so instances come from GlideRequestManager rather than from callers.
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);

    }

    public GlideRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }


}
