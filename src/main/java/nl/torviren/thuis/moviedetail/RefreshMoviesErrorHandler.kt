/*
 * Logs a failed refresh of the user's movies as an error, with the throwable.
 */
package nl.torviren.thuis.moviedetail

import timber.log.Timber

object RefreshMoviesErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        Timber.e(it, "Unable to refresh user movies!")
    }
}
