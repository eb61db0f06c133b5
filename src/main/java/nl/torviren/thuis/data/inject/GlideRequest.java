package nl.torviren.thuis.data.inject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Narrows the return type of each builder call to GlideRequest so chained calls keep this type.
 * Every cast holds only while the parent returns this instance or a clone of it.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances are created only in this package, through GlideRequests.d.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> z0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.z0(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> b(BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.b(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Not an override. It exposes the parent's o() under this name with the narrowed return type.
     */
    public GlideRequest<TranscodeType> applyDefaults() {
        return (GlideRequest<TranscodeType>) super.o();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> q(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.q(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> M0(RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.M0(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object object) {
        return (GlideRequest<TranscodeType>) super.load(object);
    }

    @Override
    public GlideRequest<TranscodeType> load(String url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> f0() {
        return (GlideRequest<TranscodeType>) super.f0();
    }

    @Override
    public GlideRequest<TranscodeType> g0() {
        return (GlideRequest<TranscodeType>) super.g0();
    }

    @Override
    public GlideRequest<TranscodeType> h0() {
        return (GlideRequest<TranscodeType>) super.h0();
    }

    @Override
    public GlideRequest<TranscodeType> i0() {
        return (GlideRequest<TranscodeType>) super.i0();
    }

    @Override
    public GlideRequest<TranscodeType> l0(int width, int height) {
        return (GlideRequest<TranscodeType>) super.l0(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y y) {
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    @Override
    public GlideRequest<TranscodeType> r0(com.bumptech.glide.load.g_2 key) {
        return (GlideRequest<TranscodeType>) super.r0(key);
    }

    @Override
    public GlideRequest<TranscodeType> s0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.s0(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> t0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.t0(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> u0(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.u0(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> y0(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.y0(isRequired);
    }
}
