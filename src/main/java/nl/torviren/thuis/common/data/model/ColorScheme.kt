/*
 * Light or dark scheme read from lowercase JSON names; FallbackEnum makes unrecognised values
 * Dark, and invert swaps the two.
 */
package nl.torviren.thuis.common.data.model

import com.serjltt.moshi.adapters.FallbackEnum
import com.squareup.moshi.Json

@Suppress("EnumNaming")
@FallbackEnum(name = "Dark")
enum class ColorScheme {
    @Json(name = "light")
    Light,

    @Json(name = "dark")
    Dark;

    fun invert(): ColorScheme = if (this == Dark) {
        Light
    } else {
        Dark
    }
}
