/*
 * Glide transformation that paints a promo image onto a solid background color and blends it into
 * that color lower down. transform scales the source to 80% of its height, center-crops it to
 * outWidth and fades its lower part out with a white-to-transparent mask. It then lays a vertical
 * tint of the background color over everything; the tint's shape depends on colorScheme, and the
 * dark scheme adds a black layer on top. The key built from colorScheme and color drives both the
 * disk-cache digest and equals/hashCode.
 */
package nl.torviren.thuis.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader

import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

import nl.torviren.thuis.R
import nl.torviren.thuis.common.data.model.ColorScheme

/**
 * Glide transformation that draws a movie promo image on a solid color and fades it into that color towards the bottom.
 *
 */
class PromoTransformation(context: Context, private val colorScheme: ColorScheme, private val color: Int) : BitmapTransformation() {

    private val startColors = intArrayOf(
            ContextCompat.getColor(context, R.color.white),
            ContextCompat.getColor(context, R.color.white_transparent)
    )
    private val endColors = intArrayOf(
            ContextCompat.getColor(context, R.color.black_transparent),
            ContextCompat.getColor(context, R.color.black_a65)
    )
    /**
     * Shared by the three two-color gradients: the first color holds down to 40% of the gradient's
     * length, then shifts linearly to the second color at the end.
     */
    private val startPositions = floatArrayOf(0.4f, 1.0f)
    private val midPositions = floatArrayOf(0.4f, 0.4200f, 0.445f, 0.4750f, 0.5100f, 0.5600f, 0.6000f, 0.6600f, 0.718f, 0.771f, 0.829f, 0.8875f, 0.9400f, 1.0000f)
    /**
     * Pairs one-to-one with midPositions, 14 entries each. The tint's alpha climbs from 0 at 40%
     * of the height to 255 at the bottom in uneven steps, giving a curved ramp instead of a
     * straight one.
     */
    private val alphas = intArrayOf(0, 13, 30, 51, 74, 99, 127, 156, 181, 204, 224, 242, 250, 255)

    private val key = "nl.torviren.thuis.data.transformation.PromoTransformation(colorScheme=$colorScheme,color=$color)"

    private val keyBytes = key.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(keyBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val paint = Paint()
        val width = outWidth
        val height = outHeight
        // The source keeps its aspect ratio at 80% of its own height, independent of outHeight.
        // Example: a 1000×500 source gives heigth1 = 400 and width1 = 1000 / 500 × 400 = 800.
        val heigth1 = (toTransform.height * 0.8f).toInt()
        val width1 = (toTransform.width.toFloat() / toTransform.height * heigth1).toInt()
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)

        val scaledBitmap = Bitmap.createScaledBitmap(toTransform, width1, heigth1, true)
        // Example: with width1 = 800 and outWidth = 600, startX = 100, so the crop takes columns
        // 100..699. Bitmap.createBitmap throws IllegalArgumentException unless width1 is at least
        // outWidth.
        val startX = (width1 - width) / 2
        val crop = Bitmap.createBitmap(scaledBitmap, startX, 0, width, heigth1)

        scaledBitmap.recycle()
        val canvas = Canvas(bitmap)

        // Fills the whole outWidth×outHeight bitmap, so everything below heigth1 shows the plain
        // background color.
        canvas.drawColor(color)

        // Add bottom gradient
        val startGradient = LinearGradient(
                0f, 0f,
                0f, heigth1.toFloat(),
                startColors,
                startPositions,
                Shader.TileMode.CLAMP
        )
        // The crop is exactly outWidth wide and heigth1 tall, the same as the rectangle drawn
        // below, so the clamped edges are never stretched.
        val tile2 = BitmapShader(
                crop,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
        )

        // In ComposeShader the first shader is the destination and the second the source. SRC_IN
        // therefore keeps the image's pixels scaled by the gradient's alpha: fully visible down to
        // 40% of heigth1, then fading so that the background color shows through by heigth1.
        paint.shader = ComposeShader(startGradient, tile2, PorterDuff.Mode.SRC_IN)
        canvas.drawRect(0f, 0f, width.toFloat(), heigth1.toFloat(), paint)

        // The channels are split out so the tints can reuse the background color with other alpha
        // values.
        val red = Color.red(color)
        val blue = Color.blue(color)
        val green = Color.green(color)

        // Example for the light scheme with outHeight = 1000: rows 0..400 get no tint, and the
        // color then rises linearly to fully opaque at row 1000.
        if (colorScheme == ColorScheme.Light) {
            paint.shader = LinearGradient(
                    0f, 0f,
                    0f, height.toFloat(),
                    intArrayOf(Color.argb(0, red, green, blue), color),
                    startPositions,
                    Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        } else {
            // Example for the dark scheme: at 60% of the height the tint alpha is 127, and it
            // reaches 255 at the bottom.
            paint.shader = LinearGradient(
                    0f, 0f,
                    0f, height.toFloat(),
                    alphas.map { Color.argb(it, red, green, blue) }.toIntArray(),
                    midPositions,
                    Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

            // Drawn after the color tint, this layer goes from black_transparent above 40% of the
            // height to black_a65 at the bottom, darkening the lower part of the image.
            paint.shader = LinearGradient(
                    0f, 0f,
                    0f, height.toFloat(),
                    endColors,
                    startPositions,
                    Shader.TileMode.CLAMP
            )
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        // Two instances are equal only when colorScheme and color both match, as encoded in the
        // key.
        return other is PromoTransformation && other.key == key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
    }
}
