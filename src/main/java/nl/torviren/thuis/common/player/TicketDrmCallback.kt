package nl.torviren.thuis.common.player

import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import nl.torviren.thuis.common.data.model.Ticket
import java.util.UUID

/**
 * [MediaDrmCallback] for retrieving license keys for a specific [ticket].
 *
 * Authentication is done lazy, when a new key is requested, guaranteeing a renewed credential set
 * every time. The authentication parameters for this callbacks are received from the [ticket]
 * object, meaning your [ticket] object should already have authentication details for the
 * licensing service, when getting passed to this callback.
 */
internal class TicketDrmCallback(
    private var ticket: Ticket,
    private val dataSourceFactory: HttpDataSource.Factory
) : MediaDrmCallback {

    override fun executeKeyRequest(
        uuid: UUID,
        request: ExoMediaDrm.KeyRequest
    ): ByteArray {
        // The request URL wins when non-empty, then the ticket's licenceUrl. If both are missing,
        // this throws.
        val url = request.licenseServerUrl.takeIf { it.isNotEmpty() }
            ?: ticket.stream?.licenceUrl
            ?: throw Exception("License URL could not be determined from the ticket.")
        // Fresh credentials are fetched before each licence call, which costs one extra request.
        // Its failure aborts the licence request.
        return loadBytes(
            dataSourceFactory,
            url,
            request.data,
            hashMapOf("customdata" to fetchAuthentication(ticket, dataSourceFactory))
        )
    }

    override fun executeProvisionRequest(
        uuid: UUID,
        request: ExoMediaDrm.ProvisionRequest
    ): ByteArray {
        // The "&" requires request.defaultUrl to already carry a query. The signed bytes are decoded with
        // the platform charset and appended unencoded.
        val url = "${request.defaultUrl}&signedRequest=${String(request.data)}"
        return loadBytes(dataSourceFactory, url, ByteArray(0), null)
    }

    fun setTicket(ticket: Ticket) {
        // Only later licence requests use the new ticket.
        this.ticket = ticket
    }
}
