package nl.torviren.thuis.data.inject;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Overrides that only narrow the return type to GlideRequestOptions, so chained calls keep this
 * type. Each cast assumes the superclass result has this runtime class; a result of another class
 * fails with a ClassCastException.
 */
public final class GlideRequestOptions extends com.bumptech.glide.s.f_2 implements Cloneable {
  
  @Override
  public GlideRequestOptions b(com.bumptech.glide.s.a<?> options) {
    return (GlideRequestOptions) super.b(options);
  }
  
  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }
  
  @Override
  public GlideRequestOptions e() {
    return (GlideRequestOptions) super.e();
  }
  
  /**
   * Object.clone keeps the runtime class, so this cast holds as long as the superclass clone goes
   * through it.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
  
  @Override
  public GlideRequestOptions i(Class<?> resourceClass) {
    return (GlideRequestOptions) super.i(resourceClass);
  }
  
  @Override
  public GlideRequestOptions j() {
    return (GlideRequestOptions) super.j();
  }
  
  @Override
  public GlideRequestOptions m(com.bumptech.glide.load.o.j_2 strategy) {
    return (GlideRequestOptions) super.m(strategy
        );
  }
  
  @Override
  public GlideRequestOptions p(com.bumptech.glide.load.q.d.m_2 strategy) {
    return (GlideRequestOptions) super.p(strategy
        );
  }
  
  @Override
  public GlideRequestOptions q(Drawable drawable) {
    return (GlideRequestOptions) super.q(drawable);
  }
  
  @Override
  public GlideRequestOptions f0() {
    return (GlideRequestOptions) super.f0();
  }
  
  @Override
  public GlideRequestOptions g0() {
    return (GlideRequestOptions) super.g0();
  }
  
  @Override
  public GlideRequestOptions h0() {
    return (GlideRequestOptions) super.h0();
  }
  
  @Override
  public GlideRequestOptions i0() {
    return (GlideRequestOptions) super.i0();
  }
  
  /**
   * The arguments are passed through unchanged; any range checks belong to the superclass.
   */
  @Override
  public GlideRequestOptions l0(int width, int height) {
    return (GlideRequestOptions) super.l0(width, height);
  }
  
  @Override
  public GlideRequestOptions m0(com.bumptech.glide.h_2 priority) {
    return (GlideRequestOptions) super.m0(priority);
  }
  
  @Override
  public <Y> GlideRequestOptions q0(com.bumptech.glide.load.i_2<Y> option, Y value) {
    return (GlideRequestOptions) super.q0(option, value);
  }
  
  @Override
  public GlideRequestOptions r0(com.bumptech.glide.load.g_2 signature) {
    return (GlideRequestOptions) super.r0(signature);
  }
  
  @Override
  public GlideRequestOptions s0(float sizeMultiplier) {
    return (GlideRequestOptions) super.s0(sizeMultiplier);
  }
  
  @Override
  public GlideRequestOptions t0(boolean onlyRetrieveFromCache) {
    return (GlideRequestOptions) super.t0(onlyRetrieveFromCache);
  }
  
  @Override
  public GlideRequestOptions u0(com.bumptech.glide.load.n<Bitmap> transformation) {
    return (GlideRequestOptions) super.u0(transformation);
  }
  
  @Override
  public GlideRequestOptions y0(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.y0(skipMemoryCache);
  }
}
