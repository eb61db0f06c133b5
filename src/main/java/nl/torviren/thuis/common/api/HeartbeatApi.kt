/*
 * Reports playback as a form-encoded POST of position, DRM token, ticket id and buffer counts over
 * one minute, ten minutes and in total, answered with a Heartbeat.
 */
package nl.torviren.thuis.common.api

import io.reactivex.Single
import nl.torviren.thuis.common.data.model.Heartbeat
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HeartbeatApi {

    @FormUrlEncoded
    @POST("heartbeats")
    fun postHeartbeat(
      @Field("position") position: String,
      @Field("token") drmToken: String,
      @Field("ticketId") ticketId: Int,
      @Field("buffer_1m") buffer1m: Int,
      @Field("buffer_10m") buffer10m: Int,
      @Field("buffer_total") bufferTotal: Int
    ): Single<Heartbeat>
}
