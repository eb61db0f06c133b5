/*
 * Holds a collage image URL and a list of animation targets, each with optional x, y, w and h
 * integers; the list defaults to empty.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Collage(
    val imageUrl: String?,
    val animationTargets: List<AnimationTarget> = listOf()
) {
    @JsonClass(generateAdapter = true)
    data class AnimationTarget(
        var x: Int?,
        var y: Int?,
        val w: Int?,
        val h: Int?
    )
}
