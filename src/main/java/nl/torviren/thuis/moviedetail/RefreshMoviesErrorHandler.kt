package nl.torviren.thuis.moviedetail

import m.a.a

/**
 * Hands the throwable and message to a.j; the error is never rethrown.
 */
object RefreshMoviesErrorHandler : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        a.j(it, "Unable to refresh user movies!")
    }
}
