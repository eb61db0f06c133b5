/*
 * Glide request builder subclass whose overrides each call the parent method and cast the result
 * to GlideRequest, so a chain of option calls keeps this type and its extra method. The casts hold
 * because the parent returns the same builder, or, from clone, a copy of the same runtime class.
 * Instances come from GlideRequests.as, which is where this type enters a chain.
 */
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

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances are created only in this package, through GlideRequests.as.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Appends a listener to any already set, unlike listener, which replaces them.
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        // Copies the given options' settings into this builder's options.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns an independent copy that can be changed without altering this request.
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
     * Not an override. It exposes the parent's dontTransform() under this name with the narrowed return type.
     */
    public GlideRequest<TranscodeType> applyDefaults() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // Replaces every earlier listener with this one.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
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
    public GlideRequest<TranscodeType> lock() {
        // Locks the options, after which Glide rejects further option changes on this builder, so
        // clone first when a variant is needed.
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional transformations are skipped for resource types they cannot transform,
        // instead of failing the load.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Width and height are target sizes in pixels that replace the size taken from the target
        // view.
        return (GlideRequest<TranscodeType>) super.override(width, height);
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
    public GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size. For example, 0.5 on a 200 by 100 target loads at 100 by 50.
        // Glide accepts only values from 0 to 1.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // True bypasses the memory cache for this request; the disk cache is set separately
        // through diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Sets the animation used when the loaded resource is shown.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(isRequired);
    }
}
