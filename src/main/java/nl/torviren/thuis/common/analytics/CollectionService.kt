/*
 * Holds an ApiMarker client that is created from the given Retrofit unless one is passed in.
 */
package nl.torviren.thuis.common.analytics

import retrofit2.Retrofit
import nl.torviren.thuis.common.api.ApiMarker

class CollectionService(
    retrofit: Retrofit,
    private val collectionApi: ApiMarker = retrofit.create(ApiMarker::class.java)
)
