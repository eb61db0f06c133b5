/*
 * Error handler for refreshMovie's subscription; it logs the failure and changes no state.
 */
package nl.torviren.thuis.movie.buy

object MovieRefreshErrorLogger {
	fun logError(throwable: Throwable) {
		timber.log.Timber.e(throwable, "Unable to refresh movie!")
	}
}
