/*
 * Holds a named list of movies and two counts; movies may be omitted in JSON.
 */
package nl.torviren.thuis.common.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagedMovieList(
  val movieCount: Int,
  val moviePageCount: Int,
  val name: String,
  val movies: List<Movie> = listOf()
)
