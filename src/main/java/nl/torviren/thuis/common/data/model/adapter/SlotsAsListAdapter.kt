/*
 * Moshi adapter that flattens a JSON object of slots into a list, decoding each value with the
 * Slot delegate and ignoring the keys.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Slot

class SlotsAsListAdapter {
  @FromJson
  @SlotsAsList
  fun fromJson(reader: JsonReader, delegate: JsonAdapter<Slot>): List<Slot> {
    // Values that decode to null are skipped, and a non-object input yields an empty list.
    val reduceJsonObject = mutableListOf<Slot>()
    (reader.readJsonValue() as? Map<String, Any>)?.map {
      delegate.fromJsonValue(it.value)?.let { slot ->
        reduceJsonObject.add(slot)
      }
    }
    return reduceJsonObject
  }

  @Suppress("EmptyFunctionBlock")
  @ToJson
  fun toJson(writer: JsonWriter, @SlotsAsList slots: List<Slot>) {
    // Serialization is not supported
  }
}
