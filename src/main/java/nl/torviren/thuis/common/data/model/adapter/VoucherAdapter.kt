/*
 * Reads and writes Voucher JSON where amount is kept in hundredths. Reading divides by 100 and
 * writing multiplies back, so 1250 becomes 12.5 and is written as 1250 again.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Voucher

class VoucherAdapter {
    @FromJson
    fun fromJson(
        reader: JsonReader,
        stringDelegate: JsonAdapter<String?>,
        voucherTypeDelegate: JsonAdapter<Voucher.VoucherType?>,
        amountDelegate: JsonAdapter<Float?>
    ): Voucher? {
        val jsonObject = reader.readJsonValue() as? Map<String, Any?>
        var code: String? = null
        var type: Voucher.VoucherType? = null
        var amount: Float? = null
        jsonObject?.let {
            // The !! throws when code or type is absent or null, so such an object fails the parse
            // rather than returning null.
            code = stringDelegate.fromJsonValue((it["code"]))!!
            type = voucherTypeDelegate.fromJsonValue((it["type"]))!!
            amountDelegate.fromJsonValue((it["amount"]))?.let {
                amount = it / 100f
            }
        }

        // The result is null only when the body was not an object, because code and type are
        // already forced non-null above.
        return code?.let { code -> type?.let { type -> Voucher(code, type, amount) } }
    }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        voucher: Voucher,
        voucherTypeDelegate: JsonAdapter<Voucher.VoucherType?>
    ) {
        writer.beginObject()
        writer.name("code").value(voucher.code)
        writer.name("type")
        // The type is written through its enum delegate, so it uses the same JSON names that
        // reading accepts.
        voucherTypeDelegate.toJson(writer, voucher.type)
        // Multiply amount by 100 to undo the division in fromJson
        writer.name("amount").value(voucher.amount?.times(100))
        writer.endObject()
    }
}
