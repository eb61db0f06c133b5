/*
 * Error handler for checkVoucher's server call; it only logs, leaving the voucher state untouched.
 */
package nl.torviren.thuis.movie.buy

object VoucherRefreshErrorLogger {
	fun logError(throwable: Throwable) {
		timber.log.Timber.e(throwable, "Unable to refresh voucher info!")
	}
}
