/*
 * Qualifier that routes a List<Edition> through EditionsAsListAdapter; runtime retention lets
 * Moshi see it.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EditionsAsList
