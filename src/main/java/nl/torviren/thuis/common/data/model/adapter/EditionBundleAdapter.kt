/*
 * Moshi adapter that reads the same editions JSON as EditionsAsListAdapter and wraps the decoded
 * list in VoucherMovieService.EditionList. Both directions are handed to an EditionsAsListAdapter
 * built from the given context.
 */
package nl.torviren.thuis.common.data.model.adapter

import android.content.Context
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.analytics.VoucherMovieService

class EditionBundleAdapter(context: Context) {
  val editionsAsListAdapter = EditionsAsListAdapter(context)

  /**
   * The delegate returns an empty list, never null, so an EditionList is always produced.
   */
  @FromJson
  fun fromJson(
    reader: JsonReader,
    floatDelegate: JsonAdapter<Float>,
    booleanDelegate: JsonAdapter<Boolean>,
    stringDelegate: JsonAdapter<String>,
    intDelegate: JsonAdapter<Int>
  ) = editionsAsListAdapter.fromJson(
    reader = reader,
    floatDelegate = floatDelegate,
    booleanDelegate = booleanDelegate,
    stringDelegate = stringDelegate,
    intDelegate = intDelegate
  )?.let {
    VoucherMovieService.EditionList(it)
  }

  /**
   * The list adapter writes a JSON null, so encoding yields null.
   */
  @ToJson
  fun toJson(writer: JsonWriter, editionBundle: VoucherMovieService.EditionList) {
    editionsAsListAdapter.toJson(writer, editionBundle)
  }
}
