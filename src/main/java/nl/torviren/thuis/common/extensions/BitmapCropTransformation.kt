/*
 * Crops a bitmap from its top-left corner. The requested output size is not consulted, so a
 * 400x300 source with cut-offs 20 and 10 always becomes 380x290.
 */
package nl.torviren.thuis.common.extensions

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/* Cuts the given amounts off the right and bottom edges of the bitmap. */
class BitmapCropTransformation(private val widthCutOff: Int, private val heightCutOff: Int) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width - widthCutOff, toTransform.height - heightCutOff)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
}
