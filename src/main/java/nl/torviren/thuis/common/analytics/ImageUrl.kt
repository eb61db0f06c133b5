/*
 * Replaces every literal "[format]" in an image URL with the size's dimensions. A null URL gives
 * null.
 */
package nl.torviren.thuis.common.analytics

fun applyFormat(url: String?, format: ImageSize): String? {
    return url?.replace("[format]", format.dimensions)
}
