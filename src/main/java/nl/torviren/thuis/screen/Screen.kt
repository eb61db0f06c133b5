/*
 * Lists five screen identifiers in a fixed declaration order.
 */
package nl.torviren.thuis.screen

enum class Screen {
    LOAD,
    HOMEPAGE,
    DETAIL_BUY,
    DETAIL_FAVORITE,
    DISCOVER
}
