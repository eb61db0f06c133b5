/*
 * Converts @StringAsInt Int values to and from JSON strings. Reading uses String.toInt, so text
 * such as "12a" throws NumberFormatException.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StringAsIntAdapter {
    @FromJson
    @StringAsInt
    fun fromJson(value: String): Int {
        return value.toInt()
    }
    @ToJson
    fun toJson(@StringAsInt value: Int): String {
        return value.toString()
    }
}
