/*
 * Turns a Movie into display-ready LiveData values for a movie detail screen: bind formats
 * colours, images, duration, rating, year and language labels into observable properties, several
 * carrying inline small/fade markup for the view to render. bind assigns LiveData.value directly,
 * so it has to run on the main thread. Separately, scrollActionVisible combines enabled, scrolled
 * and showFloating through nested switchMap and map stages built from the two private Function
 * classes, so a change to any of the three recomputes visibility.
 */
package nl.torviren.thuis.moviedetail

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.arch.core.util.Function
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie

class MovieDetailViewModel(
	private val context: Context
) : BaseViewModel() {

	private val favorite = MutableLiveData<Boolean>()
	val textColor = MutableLiveData<ColorScheme>()
	private val originalTitle = MutableLiveData<String>()
	val imageUrl = MutableLiveData<String>()
	/**
	 * Starts black so observers have a colour before bind runs; bind also falls back to black when
	 * the movie has none.
	 */
	val backgroundColor = MutableLiveData<Int>(Color.BLACK)
	val languages = MutableLiveData<String>()
	val hasSubtitles = MutableLiveData<Boolean>()
	val multiLanguage = MutableLiveData<Boolean>(false)
	val cancelIcon = MutableLiveData<Drawable>()
	val capabilities = MutableLiveData<List<String>>()
	val rating = MutableLiveData<String>()
	val duration = MutableLiveData<String>()
	val year = MutableLiveData<String>()
	val hasTrailer = MutableLiveData<Boolean>(true)
	val ratingValue = MutableLiveData<Float>(0.0f)
	val enabled = MutableLiveData<Boolean>(true)

	val scrolled = MutableLiveData<Boolean>(false)
	val showFloating = MutableLiveData<Boolean>(false)

	/**
	 * Visible when showFloating is true, or when enabled and scrolled are both true; showFloating
	 * starts false.
	 * Repeated equal results are not re-emitted.
	 */
	val scrollActionVisible = (
		enabled.switchMap { enabled ->
				return@switchMap scrolled.switchMap(
					ScrollSwitchFunction(this, enabled)::apply
				)
			}
	).distinctUntilChanged()

	fun bind(movie: Movie) {
		favorite.value = movie.isFavorite ?: false
		textColor.value = movie.textColor
		originalTitle.value = movie.originalTitle
		// Prefers the still image and falls back to the background, requesting the StillSmall
		// size.
		imageUrl.value = applyFormat(movie.still ?: movie.background, ImageSize.StillSmall)
		// The stored colour is hex without a leading '#', e.g. "1A2B3C" becomes "#1A2B3C";
		// Color.parseColor throws IllegalArgumentException for text it cannot parse.
		backgroundColor.value = when (movie.backgroundColor) {
			null -> Color.BLACK
			else -> Color.parseColor("#${movie.backgroundColor}")
		}
		cancelIcon.value = when (movie.textColor) {
			ColorScheme.Dark -> ContextCompat.getDrawable(context, R.drawable.ic_vector_cancel_round_small_dark)
			ColorScheme.Light -> ContextCompat.getDrawable(context, R.drawable.ic_vector_cancel_round_small_light)
		}

		capabilities.value = movie.capabilities

		// Meta information
		context.resources.also {
			// Length is split into hours and minutes, e.g. 135 gives 2 and 15; with no length both
			// format arguments are null.
			duration.value = it.getString(R.string.movie_duration_hours_minutes, movie.length?.div(60), movie.length?.rem(60))
		}

		// Rating
		movie.rating?.total.let {
			// Totals above 10 are read as a 100-point scale and divided by 10, e.g. 78 shows as
			// "7.8 / 10" while 8 shows as "8.0 / 10"; without a total the not-known string is
			// shown instead.
			rating.value =
				when {
					(it != null && it > 10f) -> ratingFormat.format(it / 10) + "<small><fade> / 10</fade></small>"
					(it != null) -> ratingFormat.format(it) + "<small><fade> / 10</fade></small>"
					else -> context.getString(R.string.movie_meta_not_known_yet)
				}
		}

		// Year
		year.value = movie.year?.toString() ?: ""

		// Trailers
		hasTrailer.value = movie.getEdition(Edition.EditionType.Trailer) != null

		// Movie languages & subtitles
		val movieLanguages = movie.languagesAsList ?: listOf()
		val movieSubtitles = movie.subtitlesAsList ?: listOf()
		// Builds a "language / subtitle" label with "-" for a missing side, switching to the
		// multiple-languages string when the list that decides the case has more than one entry;
		// e.g. ["nl"] with ["en", "de"] gives "NL / EN" (markup aside), because only the first
		// subtitle is used there.
		languages.value = when {
			movieLanguages.isEmpty() && movieSubtitles.isEmpty() -> "- <small><fade>/</fade></small> -"
			movieLanguages.isNotEmpty() && movieSubtitles.isEmpty() -> {
				if (movieLanguages.size > 1) context.getString(R.string.movie_meta_multiple_languages)
				else movieLanguages.first().uppercase(Locale.ROOT)
			}
			movieLanguages.isNotEmpty() && movieSubtitles.isNotEmpty() -> {
				if (movieLanguages.size > 1) context.getString(R.string.movie_meta_multiple_languages)
				else movieLanguages.first().uppercase(Locale.ROOT) + " <small><fade>/</fade></small> ${movieSubtitles.first().uppercase(Locale.ROOT)}"
			}
			else -> {
				// Reached only when languages are empty and subtitles are not, so first() has an
				// element here.
				if (movieSubtitles.size > 1) context.getString(R.string.movie_meta_multiple_languages)
				else "- <small><fade>/</fade></small> ${movieSubtitles.first().uppercase(Locale.ROOT)}"
			}
		}
		hasSubtitles.value = movieSubtitles.isNotEmpty()
		// Unlike the label, this checks both lists, so it is true for one language with several
		// subtitles even though the label shows a single language.
		multiLanguage.value = movieLanguages.size > 1 || movieSubtitles.size > 1
	}

	/**
	 * Created anew for each enabled value; each scrolled value then yields a fresh map over
	 * showFloating that captures both flags.
	 */
	private class ScrollSwitchFunction(private val viewModel: MovieDetailViewModel, private val enabled: Boolean) : Function<Boolean, LiveData<Boolean>> {
		override fun apply(scrolled: Boolean): LiveData<Boolean> {
			return viewModel.showFloating.map(
				VisibilityCombiner(enabled, scrolled)::apply
			)
		}
	}

	/**
	 * Holds the enabled and scrolled values captured upstream and ORs them with each showFloating
	 * value.
	 */
	private class VisibilityCombiner(private val enabled: Boolean, private val scrolled: Boolean) : Function<Boolean?, Boolean> {
		override fun apply(force: Boolean?): Boolean {
			return force!! || (enabled && scrolled)
		}
	}

	companion object {
		/**
		 * US symbols keep '.' as the decimal separator whatever the device locale; the pattern
		 * yields at least one integer digit and exactly one decimal.
		 */
		private val ratingFormat = DecimalFormat("##0.0", DecimalFormatSymbols(Locale.US))
	}
}
