/*
 * Configures the app's Glide instance: image URLs are fetched through an injected OkHttp client,
 * and requests default to caching transformed resources on disk. The class-level @GlideModule
 * annotation lets Glide's annotation processor find the module, so manifest parsing is switched
 * off.
 */
package nl.torviren.thuis.data.inject

import android.content.Context
import android.os.Build

import okhttp3.OkHttpClient

import java.io.InputStream

import javax.inject.Inject
import javax.inject.Named

import nl.torviren.thuis.Application

@com.bumptech.glide.annotation.GlideModule
class GlideModule : com.bumptech.glide.module.AppGlideModule() {

    /**
     * Assigned by the inject call in registerComponents; reading it earlier throws
     * UninitializedPropertyAccessException. The "image" name selects one specific OkHttpClient
     * binding.
     */
    @Inject @field:Named("image") lateinit var imageOkHttpClient: OkHttpClient

    /**
     * The application context must be nl.torviren.thuis.Application, or the cast throws
     * ClassCastException.
     */
    override fun registerComponents(context: Context, glide: com.bumptech.glide.Glide, registry: com.bumptech.glide.Registry) {
        (context.applicationContext as Application).appComponent().inject(this)
        // replace drops Glide's default loader for GlideUrl, so every URL load to an InputStream
        // goes through imageOkHttpClient.
        registry.replace(com.bumptech.glide.load.model.GlideUrl::class.java, InputStream::class.java, com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(imageOkHttpClient))
    }

    override fun applyOptions(context: Context, builder: com.bumptech.glide.GlideBuilder) {
        // On API 26 and later the same options also get .disallowHardwareConfig(); older versions get them without it.
        builder.setDefaultRequestOptions(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // DiskCacheStrategy.RESOURCE writes only the decoded, transformed result to
                    // disk, not the original downloaded data.
                    com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).disallowHardwareConfig()
                } else {
                    com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                }
        )
    }

    /**
     * Returning false stops Glide from scanning the manifest for older-style modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

}
