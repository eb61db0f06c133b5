/*
 * Shows a movie's languages and subtitles in a nested dialog: on view creation it reads the Movie
 * from its arguments, binds a LanguageAndSubsViewModel built from it, and makes the close icon
 * dismiss the child dialog via NestingDialogs.
 */
package nl.torviren.thuis.moviedetail

import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.MovieDetailBinding4
import nl.torviren.thuis.common.data.model.Movie

class LanguageAndSubsFragment : BaseBindingFragment<MovieDetailBinding4>() {

    companion object {
        private const val MOVIE_FOR_LANG_AND_SUBS = "MOVIE_FOR_LANG_AND_SUBS"
    }

    override val layoutResId: Int
        get() = R.layout.fragment_language_and_sub

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the arguments or the movie under this key are missing, so the movie
        // must be set before showing.
        val movie = arguments?.getParcelable<Movie>(MOVIE_FOR_LANG_AND_SUBS)!!
        binding.closeIcon.setOnClickListener { onCloseClicked(it) }
        binding.movieDetailItem = LanguageAndSubsViewModel(movie, requireContext())
    }

    private fun onCloseClicked(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }
}
