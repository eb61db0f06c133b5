/*
 * Turns a movie's subtitle and language code lists into display text, all computed once at
 * construction. Each list is joined through its formatter into names in Constants.DUTCH_LOCALE, or
 * replaced by a string resource when null or empty. It also records whether either list has more
 * than one entry.
 */
package nl.torviren.thuis.moviedetail

import android.content.Context
import androidx.lifecycle.ViewModel
import nl.torviren.thuis.R
import nl.torviren.thuis.common.data.model.Movie

class LanguageAndSubsViewModel(movie: Movie, context: Context) : ViewModel() {

    private val subtitles: List<String>? = movie.subtitlesAsList
    private val languages: List<String>? = movie.languagesAsList

    private val subtitlesText: String = if (subtitles != null && !subtitles.isEmpty()) {
        // joinToString uses its default ", " separator, so codes "en" and "fr" become their two
        // display names joined by a comma and space.
        subtitles.joinToString(transform = SubtitleNameFormatter)
    } else {
        context.resources.getString(R.string.movie_fragment_geen_ondertiteling)
    }

    private val languagesText: String = if (languages != null && !languages.isEmpty()) {
        languages.joinToString(transform = LanguageNameFormatter)
    } else {
        context.resources.getString(R.string.movie_fragment_geen_taal)
    }

    /**
     * A missing list counts as empty. One
     * subtitle and two languages give true.
     */
    private val multiple: Boolean = (subtitles?.size ?: 0) > 1 || (languages?.size ?: 0) > 1

    fun isMultiple(): Boolean {
        return multiple
    }

    fun getLanguagesText(): String {
        return languagesText
    }

    fun getSubtitlesText(): String {
        return subtitlesText
    }
}
