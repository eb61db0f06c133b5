/*
 * Glide bitmap transformation that fits a hero image to the device's screen width and fades its
 * lower part to transparent. transform draws into a pooled bitmap that is as wide as the screen
 * and outHeight tall, then masks it with a vertical alpha gradient. The key string is built from
 * orientation and feeds both the disk-cache digest and equals/hashCode. As a result, Glide treats
 * two instances with the same orientation as the same transformation.
 */
package nl.torviren.thuis.transform

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader

import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

import nl.torviren.thuis.R

/**
 * Glide transformation to transform a movie hero image so that it has a transparent layer at the bottom.
 *
 */
class HeroTransformation(context: Context, private val orientation: Int) : BitmapTransformation() {

    private val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.white),
            ContextCompat.getColor(context, R.color.white_a70),
            ContextCompat.getColor(context, R.color.white_transparent))
    /**
     * Each position pairs with one entry in colors: white at the top, white_a70 at 41.32% of the
     * height, and white_transparent at the bottom. Only the colors' alpha matters, because the
     * gradient is applied with DST_IN.
     */
    private val positions = floatArrayOf(0.0f, 0.4132f, 1.0f)

    private val key = "nl.torviren.thuis.data.transformation.HeroTransformation(orientation=$orientation)"

    /**
     * The key is encoded once with Glide's required charset, so updateDiskCacheKey does not
     * re-encode it for every request.
     */
    private val keyBytes = key.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(keyBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val paint = Paint()
        toTransform.width
        val height = outHeight.toFloat()

        //TODO(this is a very ugly way of getting the screen width)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val width = screenWidth
        // outWidth is ignored; the target width is the screen width in pixels.
        val bitmap = pool.get(width, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Center-crop wide images to the screen width, otherwise scale them up to it
        if (toTransform.width > screenWidth) {
            // Example: with a 1600-pixel-wide image and a 1080-pixel screen, left = 260 and right
            // = 1340, so the middle 1080 columns are copied one-to-one.
            val left = (toTransform.width - screenWidth) / 2
            val right = left + width
            canvas.drawBitmap(toTransform, Rect(left, 0, right, outHeight), Rect(0, 0, screenWidth, outHeight), null)
        } else {
            // Example: with a 720×400 image and a 1080-pixel screen, desiredHeight = 400 / 720 ×
            // 1080 = 600. The image is scaled to 1080×600, and its top outHeight rows are copied
            // unscaled.
            val desiredHeight = (toTransform.height.toFloat() / toTransform.width * width).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(toTransform, screenWidth, desiredHeight, true)
            canvas.drawBitmap(scaledBitmap, Rect(0, 0, width, outHeight), Rect(0, 0, width, outHeight), null)
        }

        // Add bottom gradient
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // With DST_IN, the already drawn pixels keep their color but take on the gradient's alpha
        // over y = 0..outHeight. The top stays opaque and the bottom becomes transparent.
        paint.shader = LinearGradient(
                0f, 0f,
                0f, height,
                this.colors,
                this.positions,
                Shader.TileMode.CLAMP
        )
        // Covers the full bitmap, so every row gets the gradient mask.
        canvas.drawRect(0f, 0f, screenWidth.toFloat(), height, paint)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        // Equality follows the key, which keeps it consistent with the disk-cache digest and with
        // Glide's memory-cache lookups.
        return other is HeroTransformation && other.key == key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

}
