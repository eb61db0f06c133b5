/*
 * Glide target that puts a loaded bitmap into the R.id.image view of the given toast view.
 * Clearing the load does nothing, so any image already shown stays.
 */
package nl.torviren.thuis.misc.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import nl.torviren.thuis.R

class ToastImageTarget(private val view: View) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        /** ignored **/
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.findViewById<ImageView>(R.id.image).setImageBitmap(resource)
    }
}
