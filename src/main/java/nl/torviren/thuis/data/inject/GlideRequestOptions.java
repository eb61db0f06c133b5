/*
 * Subclass of Glide's RequestOptions whose overrides each call the base method and cast the result
 * back to GlideRequestOptions, so a chain of option calls keeps this type. The casts hold because
 * the base returns either this object or a copy made through clone, and a clone keeps the runtime
 * class.
 */
package nl.torviren.thuis.data.inject;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
  
  @Override
  public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
    return (GlideRequestOptions) super.apply(options);
  }
  
  /**
   * Locks the options so that later changes are applied to a copy, which is why the cast must also
   * hold for copies.
   */
  @Override
  public GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }
  
  @Override
  public GlideRequestOptions centerInside() {
    return (GlideRequestOptions) super.centerInside();
  }
  
  /**
   * The copy has this subclass's runtime class and comes back unlocked, so it can be changed even
   * if the original was locked.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
  
  @Override
  public GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }
  
  @Override
  public GlideRequestOptions disallowHardwareConfig() {
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }
  
  @Override
  public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy
        );
  }
  
  @Override
  public GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy
        );
  }
  
  @Override
  public GlideRequestOptions error(Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }
  
  /**
   * After lock, the base rejects further changes with an exception unless autoClone was used.
   */
  @Override
  public GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }
  
  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }
  
  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }
  
  @Override
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }
  
  /**
   * Sets a pixel target; for example override(200, 100) requests a 200 by 100 result.
   */
  @Override
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }
  
  @Override
  public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }
  
  @Override
  public <Y> GlideRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }
  
  @Override
  public GlideRequestOptions signature(com.bumptech.glide.load.Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }
  
  /**
   * The base accepts only values from 0 to 1 and throws IllegalArgumentException otherwise; with a
   * 200-pixel target, 0.5 loads at 100 pixels.
   */
  @Override
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }
  
  @Override
  public GlideRequestOptions skipMemoryCache(boolean onlyRetrieveFromCache) {
    return (GlideRequestOptions) super.skipMemoryCache(onlyRetrieveFromCache);
  }
  
  @Override
  public GlideRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }
  
  @Override
  public GlideRequestOptions useAnimationPool(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.useAnimationPool(skipMemoryCache);
  }
}
