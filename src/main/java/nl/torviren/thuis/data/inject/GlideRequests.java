/*
 * Glide request manager subclass that hands out GlideRequest builders instead of plain
 * RequestBuilders and makes sure the options it stores are GlideRequestOptions.
 */
package nl.torviren.thuis.data.inject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide,
                         Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // The single point where builders are made. Returning the subclass here is what makes the
        // casts in asBitmap, asDrawable and the load methods hold.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The parent builds this through as(Bitmap.class), which returns a GlideRequest here.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Not an override: a separately named entry point that loads a Uri as a Drawable through the
     * parent's load.
     */
    public GlideRequest<Drawable> loadUri(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of the app type are stored as they are. Any other options are copied
        // into a new GlideRequestOptions through apply, so the stored options always keep that
        // type.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Plain options are wrapped in the app's own options type.
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
