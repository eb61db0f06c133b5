/*
 * Formats a Movie's playback state for display: bind derives the poster URL, remaining rental
 * time, a progress fraction and the watch button text, the last two from the ticket of the
 * playable edition.
 */
package nl.torviren.thuis.moviedetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Movie
import org.threeten.bp.ZonedDateTime

class PlaybackViewModel(
	private val context: Context
) : BaseViewModel() {

	val posterUrl = MutableLiveData<String>()
	val rentalRemaining = MutableLiveData<String>()
	val watchButtonText = MutableLiveData<String>()
	val progress = MutableLiveData<Float>()

	fun bind(movie: Movie) {
		posterUrl.value = applyFormat(movie.background ?: movie.still, ImageSize.Still)

		// Remaining-time text appears only for a rented, playable movie whose expiry is still in
		// the future; otherwise null is posted.
		val rentalRemaining = if (movie.isRented && movie.rentalExpiration?.isAfter(ZonedDateTime.now()) == true && movie.isPlayable) {
			context.resources.getString(
				R.string.movie_time_remained,
				DeviceInfo(context).formatTimeRemaining(movie.rentalExpiration, true)
			)
		} else null
		this.rentalRemaining.value = rentalRemaining

		// Ticket
		val ticket = movie.getTicket(movie.playableEdition)
		// Ticket positions are treated as seconds, e.g. 3725 gives hours 1, minutes "02" and
		// seconds "05", so the label reads 1:02:05.
		val hours = ticket?.position?.div(3600)
		val minutes = ((ticket?.position)?.rem(3600))?.div(60).toString().padStart(2, '0')
		val seconds = ((ticket?.position)?.rem(60)).toString().padStart(2, '0')
		val timeTicket = "$hours:$minutes:$seconds"
		// Length is in minutes, so it is multiplied by 60 to match the position; a 120-minute
		// movie at position 3600 gives 0.5.
		progress.value = ticket?.position?.toFloat()?.div((movie.length?.times(60f) ?: -1f) as Float)

		// A missing or zero position offers watching from the start; any other position offers
		// resuming from timeTicket.
		watchButtonText.value = if (ticket?.position == null || ticket.position == 0) {
			context.resources.getString(R.string.movie_detail_kijk_nu)
		} else {
			context.resources.getString(R.string.movie_detail_kijk_vanaf, timeTicket)
		}
	}
}
