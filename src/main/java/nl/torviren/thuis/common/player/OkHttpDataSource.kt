/*
 * Implements ExoPlayer's HttpDataSource on an OkHttpClient. open sends one request built from the
 * default properties, this source's own properties and the DataSpec's headers, adding a Range
 * header for partial reads. The response body's stream then serves read until the remaining byte
 * count reaches zero or the stream ends, and close releases the response. left holds the bytes
 * still to deliver, or C.LENGTH_UNSET when the length is unknown.
 */
package nl.torviren.thuis.common.player

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** Loads the stream, its segments and the DRM calls through the player's [OkHttpClient]. */
internal class OkHttpDataSource(
    private val client: OkHttpClient,
    private val defaults: HttpDataSource.RequestProperties
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val client: OkHttpClient) : HttpDataSource.BaseFactory() {
        /**
         * Each created source shares the client and gets the factory's default request properties.
         */
        override fun createDataSourceInternal(defaults: HttpDataSource.RequestProperties) = OkHttpDataSource(client, defaults)
    }

    private val properties = HashMap<String, String>()
    private var response: Response? = null
    private var stream: InputStream? = null
    private var dataSpec: DataSpec? = null
    private var left = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val request = Request.Builder().url(dataSpec.uri.toString())
        (defaults.snapshot + properties + dataSpec.httpRequestHeaders).forEach { (name, value) -> request.header(name, value) }
        // The Range end is inclusive: position 1000 with length 500 asks for bytes=1000-1499, and
        // an unset length leaves it open as bytes=1000-. A read from 0 with no length sends no
        // Range.
        val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
        if (dataSpec.position != 0L || end.isNotEmpty()) request.header("Range", "bytes=${dataSpec.position}-$end")
        // A POST without a body gets an empty one, since OkHttp rejects a POST with no request
        // body.
        val body = dataSpec.httpBody ?: if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) ByteArray(0) else null
        request.method(dataSpec.httpMethodString, body?.toRequestBody())
        val response = try {
            client.newCall(request.build()).execute()
        } catch (e: IOException) {
            throw HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        if (!response.isSuccessful) {
            // The error body is read inside use, so the response is closed before the exception
            // carries the body out.
            val error = response.use { it.body?.bytes() ?: ByteArray(0) }
            throw HttpDataSource.InvalidResponseCodeException(response.code, response.message, response.headers.toMultimap(), dataSpec, error)
        }
        this.response = response
        val input = response.body!!.byteStream()
        stream = input
        // A server that ignores the range sends the whole resource from its start.
        var skip = if (response.code == 200) dataSpec.position else 0L
        // skip may consume fewer bytes than asked, so it loops; a step that skips nothing fails
        // the open.
        while (skip > 0) {
            val skipped = input.skip(skip)
            if (skipped <= 0) throw HttpDataSourceException(dataSpec, HttpDataSourceException.TYPE_OPEN)
            skip -= skipped
        }
        val length = response.body!!.contentLength()
        // A requested length always wins, and a missing Content-Length leaves it unset. A 200 of
        // 10000 bytes for position 4000 leaves 6000, while a 206 reports only the range, taken as
        // is.
        left = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            length < 0 -> C.LENGTH_UNSET.toLong()
            response.code == 200 -> length - dataSpec.position
            else -> length
        }
        transferStarted(dataSpec)
        return left
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (left == 0L) return C.RESULT_END_OF_INPUT
        // Never asks for more than is left, so a known length stops reads at the range's end.
        val wanted = if (left == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), left).toInt()
        val read = try {
            stream!!.read(buffer, offset, wanted)
        } catch (e: IOException) {
            throw HttpDataSourceException(e, dataSpec!!, HttpDataSourceException.TYPE_READ)
        }
        // End of stream returns C.RESULT_END_OF_INPUT without touching left.
        if (read < 0) return C.RESULT_END_OF_INPUT
        if (left != C.LENGTH_UNSET.toLong()) left -= read
        bytesTransferred(read)
        return read
    }

    override fun close() {
        // response is cleared before closing, so a second close does nothing and transferEnded
        // fires once per open.
        response?.let {
            response = null
            stream = null
            it.close()
            transferEnded()
        }
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse)

    override fun setRequestProperty(name: String, value: String) {
        properties[name] = value
    }

    override fun clearRequestProperty(name: String) {
        properties.remove(name)
    }

    override fun clearAllRequestProperties() = properties.clear()

    override fun getResponseCode() = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()
}
