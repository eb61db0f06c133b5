package nl.torviren.thuis.common.data.model

import d.g.a.a.FallbackEnum
import d.h.a.Json

@Suppress("EnumNaming")
@FallbackEnum(name = "Dark")
enum class ColorScheme {
    @Json(name = "light")
    Light,

    @Json(name = "dark")
    Dark;

    /**
     * With only two values, inverting always returns the other one.
     */
    fun invert(): ColorScheme = if (this == Dark) {
        Light
    } else {
        Dark
    }
}
