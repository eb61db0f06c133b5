package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

/**
 * In the data class we also map the String-based input that is
 * provided by the API, to an more useful Int.
 * */
@JsonClass(generateAdapter = true)
public data class DepositOptions(
    val depositOptions: List<String>
) {
    /**
     * Entries that are not integer strings are dropped, e.g. ["500","abc"] gives [500].
     */
    val optionsInCents = depositOptions.mapNotNull { it.toIntOrNull() }
}
