/*
 * Decodes a nested editions object into a flat list of Edition for the current platform. The outer
 * keys name edition types, the inner keys name sale types, and each inner value holds a media list
 * and a products list. Price, id, login flag, rental period and Chromecast id come from the
 * product whose platform matches this context's platform name. Encoding writes null.
 */
package nl.torviren.thuis.common.data.model.adapter

import android.content.Context
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.extensions.getPlatformName

class EditionsAsListAdapter(
  private val context: Context
) {
  @FromJson
  @EditionsAsList
  fun fromJson(
    reader: JsonReader,
    floatDelegate: JsonAdapter<Float>,
    booleanDelegate: JsonAdapter<Boolean>,
    stringDelegate: JsonAdapter<String>,
    intDelegate: JsonAdapter<Int>
  ): List<Edition> {
    // A non-object token such as null is skipped so the reader moves past this value.
    if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
      reader.skipValue()
    }
    val editions = mutableListOf<Edition>()
    if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
      // Keys that match no EditionType or SaleType name are skipped by the return@map lines below.
      val map = reader.readJsonValue() as? Map<String, Any>
      map?.map { type ->
        val editionType =
          Edition.EditionType.values().firstOrNull { it.name == type.key } ?: return@map
        // There is one media list per edition type, shared by all its sale types and the Editions
        // built from them. A medium seen under one sale type is therefore not added again under
        // the next.
        val media = mutableListOf<Edition.Medium>()
        (type.value as? Map<String, Any>)?.map { editionMap ->
          val saleType =
            Edition.SaleType.values().firstOrNull { it.name == editionMap.key } ?: return@map
          val editionProducts = editionMap.value as? Map<String, Any>
          // True when the inner value has no non-null products entry. Each newly added medium then
          // sets the id to -1, so the edition is still kept.
          val hasMediaOnly = editionProducts == null ||
            !editionProducts.containsKey("products") || editionProducts["products"] == null
          var price: Float? = null
          var originalPrice: Float? = null
          var productId: Int? = null
          var loginRequired: Boolean = true
          var rentalPeriod: Int? = null
          var chromecastProductId: Int? = null
          editionProducts?.map { product ->
            if (product.key == "media") {
              (product.value as? ArrayList<String>)?.map {
                Edition.Medium.values().firstOrNull { m -> m.name == it }?.also { medium ->
                  if (!media.contains(medium)) {
                    media.add(medium)
                    if (hasMediaOnly) {
                      productId = -1
                    }
                  }
                }
              }
            } else if (product.key == "products") {
              (product.value as? ArrayList<Map<String, Any>>)?.map { products ->
                val platform = stringDelegate.fromJsonValue(products["platform"])
                // Every product for this platform overwrites the fields, so the last match wins;
                // products for other platforms are ignored.
                if (platform != null && platform == context.getPlatformName()) {
                  productId = intDelegate.fromJsonValue(products["id"])
                  originalPrice = floatDelegate.fromJsonValue(products["originalPrice"])
                    ?.div(100)
                  price = floatDelegate.fromJsonValue(products["price"])
                    ?.div(100)
                  loginRequired = booleanDelegate.fromJsonValue(products["login"]) ?: true
                  // Login defaults to true, and rental period defaults to 0 for a matching
                  // product; without a match, rental period stays null.
                  rentalPeriod = intDelegate.fromJsonValue(products["rentalPeriod"]) ?: 0

                  (products["multiscreen"] as? ArrayList<Map<String, Any>>)?.map { multiscreen ->
                    val multiscreenPlatform =
                      stringDelegate.fromJsonValue(multiscreen["platform"])
                    val edition =
                      stringDelegate.fromJsonValue(multiscreen["edition"])
                    val chromecastId =
                      intDelegate.fromJsonValue(multiscreen["product_id"])
                    // Only a chromecast-caf entry for this same edition type supplies the
                    // Chromecast id.
                    if (multiscreenPlatform == "chromecast-caf" && edition == editionType.name &&
                      chromecastId != null
                    ) {
                      chromecastProductId = chromecastId
                    }
                  }
                }
              }
            }
          }
          // A sale type whose id is still null is dropped: there was no matching product with an
          // id and no newly added media-only medium.
          if (productId != null) {
            editions.add(
              Edition(
                id = productId!!,
                editionType = editionType,
                saleType = saleType,
                media = media,
                originalPrice = originalPrice,
                price = price,
                loginRequired = loginRequired,
                rentalPeriod = rentalPeriod,
                platform = context.getPlatformName(),
                chromecastProductId = chromecastProductId
              )
            )
          }
        }
      }
    }
    return editions
  }

  @ToJson
  fun toJson(writer: JsonWriter, @EditionsAsList editions: List<Edition>?) {
    writer.nullValue()
  }
}
