package nl.torviren.thuis.data.inject

import android.content.Context
import android.os.Build

import i.z

import java.io.InputStream

import javax.inject.Inject

import nl.torviren.thuis.Application

class GlideModule : com.bumptech.glide.q.a() {

    @Inject lateinit var imageOkHttpClient: z

    override fun a(context: Context, glide: com.bumptech.glide.c_2, registry: com.bumptech.glide.j_2) {
        (context.applicationContext as Application).appComponent().inject(this)
        // Registers a loader built from the injected imageOkHttpClient.
        registry.r(com.bumptech.glide.load.p.g_2::class.java, InputStream::class.java, com.bumptech.glide.integration.okhttp3.c_2.a(imageOkHttpClient))
    }

    override fun b(context: Context, builder: com.bumptech.glide.d_2) {
        // On API 26 and later the same options also get .j(); older versions get them without it.
        builder.c(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    com.bumptech.glide.s.f_2().m(com.bumptech.glide.load.o.j_2.e).j()
                } else {
                    com.bumptech.glide.s.f_2().m(com.bumptech.glide.load.o.j_2.e)
                }
        )
    }

    override fun c(): Boolean {
        return false
    }

}
