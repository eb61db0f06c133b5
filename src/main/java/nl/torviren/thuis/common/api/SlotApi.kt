/*
 * Loads slots by name; passing "1" as withoutToken makes HeaderInterceptor drop the session token,
 * while null leaves the header off.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.common.data.model.adapter.SlotsAsList
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SlotApi {

    @SlotsAsList
    @GET("slots")
    fun getSlots(
            @Query("name") name: String,
            @Header("X-Pathe-No-Session-Token") withoutToken: String? = null
    ): Single<List<Slot>>
}
