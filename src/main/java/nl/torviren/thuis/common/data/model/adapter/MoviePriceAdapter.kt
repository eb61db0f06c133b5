/*
 * Moshi adapter for Movie.Price that reads an object with optional EST and TVOD integers. It
 * writes only the fields that are set, or null when neither is.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Movie

class MoviePriceAdapter {
  @FromJson
  fun fromJson(reader: JsonReader, intDelegate: JsonAdapter<Int>): Movie.Price? {
    // A non-object value gives a null Price; a missing key gives a null field.
    val price = reader.readJsonValue() as? Map<String, Int>
    return price?.run {
      Movie.Price(
        EST = intDelegate.fromJsonValue(price["EST"]),
        TVOD = intDelegate.fromJsonValue(price["TVOD"])
      )
    }
  }

  @ToJson
  fun toJson(writer: JsonWriter, moviePrice: Movie.Price?) {
    // A null Price, or both fields null, writes JSON null. For example, EST 499 with TVOD null
    // writes an object holding only EST: 499.
    if (moviePrice?.TVOD != null || moviePrice?.EST != null) {
      writer.beginObject()
      moviePrice.EST?.let {
        writer.name("EST").value(it.toLong())
      }
      moviePrice.TVOD?.let {
        writer.name("TVOD").value(it.toLong())
      }
      writer.endObject()
    } else {
      writer.nullValue()
    }
  }
}
