/*
 * Decodes a VoucherInfo object field by field through Moshi delegates, and a missing result code
 * becomes NotOk. Before building the result, it flags every edition of the included movie as for a
 * voucher. When the voucher has an amount, that amount is also copied into each edition's
 * voucherPrice, so the movie carries the voucher pricing. Writing emits the same six keys back,
 * with each complex value going through its delegate.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Voucher
import nl.torviren.thuis.common.data.model.VoucherInfo

class VoucherInfoAdapter {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        resultCodeDelegate: JsonAdapter<VoucherInfo.ResultCode?>,
        stringDelegate: JsonAdapter<String?>,
        movieDelegate: JsonAdapter<Movie?>,
        saleTypeDelegate: JsonAdapter<VoucherInfo.SaleType?>,
        collectionDelegate: JsonAdapter<Collection?>,
        voucherDelegate: JsonAdapter<Voucher?>
    ): VoucherInfo? {
        // A non-object body gives null instead of a VoucherInfo.
        val jsonObject = reader.readJsonValue() as? Map<String, Any?>
        return jsonObject?.let {
            val code = resultCodeDelegate.fromJsonValue((it["code"]))
            val message = stringDelegate.fromJsonValue(it["message"])
            val voucher = voucherDelegate.fromJsonValue(it["voucher"])
            val movie = movieDelegate.fromJsonValue(it["movie"])
            val saleType = saleTypeDelegate.fromJsonValue(it["sale_type"])
            val collection = collectionDelegate.fromJsonValue(it["collection"])

            // If there is no movie or no editions, nothing is flagged. These flags are set on the
            // Edition objects inside the returned movie.
            movie?.editions?.forEach { edition ->
                edition.isForVoucher = true
                // Without a voucher amount, voucherPrice is left as the decoded edition has it,
                // while isForVoucher is still set.
                voucher?.amount?.let {
                    edition.voucherPrice = voucher.amount
                }
            }

            VoucherInfo(
                code = code ?: VoucherInfo.ResultCode.NotOk,
                message = message,
                voucher = voucher,
                saleType = saleType,
                movie = movie,
                collection = collection
            )
        }
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        voucherInfo: VoucherInfo,
        resultCodeDelegate: JsonAdapter<VoucherInfo.ResultCode>,
        movieDelegate: JsonAdapter<Movie>,
        collectionDelegate: JsonAdapter<Collection>,
        saleTypeDelegate: JsonAdapter<VoucherInfo.SaleType>,
        voucherDelegate: JsonAdapter<Voucher>
    ) {
        // Keys are written in a fixed order, and they use the same names fromJson reads, including
        // the snake-case sale_type.
        writer.beginObject()
        writer.name("code")
        resultCodeDelegate.toJson(writer, voucherInfo.code)
        writer.name("message").value(voucherInfo.message)
        writer.name("voucher")
        voucherDelegate.toJson(writer, voucherInfo.voucher)
        writer.name("movie")
        movieDelegate.toJson(writer, voucherInfo.movie)
        writer.name("collection")
        collectionDelegate.toJson(writer, voucherInfo.collection)
        writer.name("sale_type")
        saleTypeDelegate.toJson(writer, voucherInfo.saleType)
        writer.endObject()
    }
}
