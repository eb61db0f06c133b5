package nl.torviren.thuis.common.analytics

import l.u
import nl.torviren.thuis.common.api.ApiMarker

/**
 * Callers may supply their own collectionApi; otherwise it comes from retrofit.
 */
class CollectionService(
    retrofit: u,
    private val collectionApi: ApiMarker = retrofit.b(ApiMarker::class.java)
)
