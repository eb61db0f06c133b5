/*
 * Shows the options for one movie taken from its arguments: open its detail screen, play or
 * continue it, or close. onViewCreated picks colors from the cast activity when present or else
 * from the movie. It sets labels and visibility from the saved position and wires the buttons.
 * Each action dismisses the dialog through NestingDialogs.
 */
package nl.torviren.thuis.di

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.cast.CastActivity
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.binding.ContinueWatchingBaseBinding
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import nl.torviren.thuis.player.OpenPlayerFragment

class MyMovieOptionsDialog :
    BaseBindingFragment<ContinueWatchingBaseBinding>() {

    override val layoutResId: Int = R.layout.dialog_my_movie_options

    companion object {
        /**
         * Stores the movie under "movie", which onViewCreated reads back with a non-null
         * assertion, so the dialog must be built here.
         */
        fun newInstance(movie: Movie): MyMovieOptionsDialog {
            return MyMovieOptionsDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("movie", movie)
                }
            }
        }
    }

    private fun openMovieDetail(dialog: MyMovieOptionsDialog, movie: Movie, view: View) {
        NestingDialogs.dismissChildDialog(dialog)
        startActivity(MovieDetailActivity.createIntent(view.context, movie))
    }

    private fun playMovie(movie: Movie, dialog: MyMovieOptionsDialog, colorScheme: ColorScheme, backgroundColor: String?, view: View) {
        val ticket = movie.playableEdition?.let { movie.getTicket(it) }
        // Without an AppCompatActivity nothing happens and the dialog stays open.
        val activity = (dialog.activity as? AppCompatActivity) ?: return
        // With no ticket for the playable edition, the dialog closes and a toast in the inverted
        // color scheme reports it.
        if (ticket == null) {
            NestingDialogs.dismissChildDialog(dialog)
            StyledToast(activity, HeroColorTransition.colorScheme.invert(),
                activity.getString(R.string.error_ticket_not_found)).show()
        } else {
            // The continue-watching button opens in ContinueWatching mode, and any other view,
            // such as start-again, starts from the beginning.
            val openMode = when (view) {
                binding.continueWatchingButton -> OpenPlayerFragment.OpenMode.ContinueWatching
                else -> OpenPlayerFragment.OpenMode.StartFromBeginning
            }
            // Shown on the activity's fragment manager, so the player is not tied to this dialog,
            // which is dismissed right after.
            OpenPlayerFragment
                .create(openMode, movie, ticket, colorScheme, backgroundColor)
                .show(activity.supportFragmentManager, "open-player")
            NestingDialogs.dismissChildDialog(dialog)
        }
    }

    private fun onCloseClick(dialog: MyMovieOptionsDialog, view: View) {
        NestingDialogs.dismissChildDialog(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val movie = requireArguments().getParcelable<Movie>("movie")!!
        val cast = activity as? CastActivity
        val castPlayerColors = cast?.castPlayerColors
        // When the host is a CastActivity with player colors, those override the movie's own
        // colors.
        val backgroundColor = castPlayerColors?.backgroundColor ?: movie.backgroundColor
        val colorScheme = castPlayerColors?.colorScheme ?: movie.textColor
        var isTablet = resources.getBoolean(R.bool.isTablet)

        with(binding) {
            movieName.text = movie.name
            // Prefers the first ticket with a non-trailer, non-preview edition, and otherwise
            // takes the first ticket.
            val ticket =
                movie.tickets?.firstOrNull { it.edition != null && !it.edition!!.isTrailerOrPreview() }
                    ?: movie.tickets?.firstOrNull()
            val position = ticket?.position
            // A null or zero position labels the button as play, and any other position as
            // continue.
            playOrContinueWatchingMovie.text = if (position == 0 || position == null) {
                context?.getString(R.string.my_movies_options_play_the_movie)
            } else {
                context?.getString(R.string.my_movies_options_continue_watching)
            }

            // Only an exact zero position hides the start-again row, and INVISIBLE keeps its space
            // in the layout.
            if (position == 0) {
                listOf(startAgainBottomSeparator, startAgainButton, startAgainIcon, startAgainText)
                    .forEach { view -> view.visibility = View.INVISIBLE }
            }

            // The detail screen is already open, so the info row is removed and its space
            // collapses.
            if (activity is MovieDetailActivity) {
                listOf(infoButton, infoIcon, infoText, infoContinueWatchingSeparator).forEach { view ->
                    view.visibility = View.GONE
                }
            }

            infoButton.setOnClickListener { v ->
                openMovieDetail(this@MyMovieOptionsDialog, movie, v)
            }
            val navigateToPlayer: (View) -> Unit = { v ->
                playMovie(movie, this@MyMovieOptionsDialog, colorScheme, backgroundColor, v)
            }
            continueWatchingButton.setOnClickListener(navigateToPlayer)
            startAgainButton.setOnClickListener(navigateToPlayer)
            containerCloseButton.visibility = if (isTablet) View.GONE else View.VISIBLE
            containerCloseButton.setOnClickListener { v ->
                onCloseClick(this@MyMovieOptionsDialog, v)
            }
        }
    }
}
