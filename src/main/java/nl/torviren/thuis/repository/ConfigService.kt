package nl.torviren.thuis.repository

import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Collection
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Resolves the slug of a web link to the collection it names.
 */
class ConfigService(retrofit: Retrofit) {

    private interface CollectionApi {
        @GET("collections/{slug}")
        fun getCollection(@Path("slug") slug: String): Single<Collection>
    }

    private val api = retrofit.create(CollectionApi::class.java)

    /**
     * Blocks the caller while the request runs on Retrofit's scheduler; null when nothing matches.
     */
    fun getCollectionId(slug: String): Int? = try {
        api.getCollection(slug).blockingGet().id
    } catch (e: Exception) {
        null
    }
}
