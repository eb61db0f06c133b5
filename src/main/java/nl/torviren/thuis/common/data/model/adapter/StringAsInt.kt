/*
 * Moshi qualifier marking Int values that travel in JSON as strings.
 */
package nl.torviren.thuis.common.data.model.adapter

import com.squareup.moshi.JsonQualifier

@JsonQualifier annotation class StringAsInt
