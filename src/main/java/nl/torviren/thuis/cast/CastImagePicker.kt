package nl.torviren.thuis.cast

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage
import nl.torviren.thuis.common.analytics.ImageSize

class CastImagePicker : ImagePicker() {

    /**
     * For image type 0, picks the image whose size matches the still size.
     * Otherwise falls back to the default pick.
     */
    override fun onPickImage(mediaMetadata: MediaMetadata?, type: Int): WebImage {
        if (type == 0 && mediaMetadata != null) {
            mediaMetadata.images
                    ?.find { it.width == ImageSize.Still.width && it.height == ImageSize.Still.height }
                    ?.let { return it }
        }
        // Also reached when metadata is null or no image has exactly the still width and height.
        return super.onPickImage(mediaMetadata, type)
    }
}
