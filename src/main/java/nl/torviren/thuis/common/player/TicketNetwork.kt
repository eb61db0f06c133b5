package nl.torviren.thuis.common.player

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import nl.torviren.thuis.common.data.model.Ticket
import java.io.IOException

/**
 * Loads bytes from a given [url] with a specified [data] argument, optionally including [headers]
 * for the corresponding network call.
 */
@Throws(IOException::class)
internal fun loadBytes(
    factory: HttpDataSource.Factory,
    url: String,
    data: ByteArray,
    headers: Map<String, String>?,
): ByteArray = executeDataSpec(factory, url, data, headers)

/** Retrieves the authentication token that should be passed along for the specific [ticket]. */
@Throws(IOException::class)
internal fun fetchAuthentication(
    ticket: Ticket,
    dataSourceFactory: HttpDataSource.Factory
): String = postAuthenticationParams(ticket, dataSourceFactory)

/** Executes a unified data spec, returning the loaded bytes. */
@Throws(IOException::class)
private fun executeDataSpec(
    factory: HttpDataSource.Factory,
    url: String,
    data: ByteArray,
    headers: Map<String, String>?
): ByteArray = factory.createDataSource().apply {
    // Headers are set before the source is opened. A null map adds none.
    headers?.forEach { (key, value) -> setRequestProperty(key, value) }
}.let { dataSource ->
    run {
        // A body is always passed, even when empty. Length -1 reads to the end of the response.
        val dataSpec = DataSpec(Uri.parse(url),
            /* httpBody */ data,
            /* absoluteStreamPosition */ 0L,
            /* position */ 0L,
            /* length */ -1L,
            /* key */ null,
            /* flags */ 1)
        val dataSourceInputStream = DataSourceInputStream(dataSource, dataSpec)
        try {
            // The finally block runs closeQuietly whether toByteArray returns or throws.
            Util.toByteArray(dataSourceInputStream)
        } finally {
            Util.closeQuietly(dataSourceInputStream)
        }
    }
}

/** Appends the required query parameters from the given [ticket] and executes the network call. */
@Throws(IOException::class)
private fun postAuthenticationParams(ticket: Ticket, factory: HttpDataSource.Factory) = run {
    // Every authenticationParams entry becomes a form field, e.g. {a=1, b=x y} gives
    // "a=1&b=x%20y".
    val column = Uri.Builder().apply {
        ticket.stream?.authenticationParams?.forEach { (key, value) ->
            appendQueryParameter(key, value)
        }
    }
    // The !! operators throw when stream or authenticationUrl is null, or when no params were
    // appended, since the query is then null. The response is decoded with the platform charset.
    loadBytes(
        factory,
        ticket.stream?.authenticationUrl!!,
        column.build().encodedQuery!!.toByteArray(),
        mapOf("Content-Type" to "application/x-www-form-urlencoded")
    )
}.let { String(it) }
