package nl.torviren.thuis.common.api

import java.io.IOException
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.data.model.ApiError
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import timber.log.Timber

/**
 * Maps API errors to typed error codes and parsed error bodies.
 */
class ErrorMapper(private val converter: Converter<ResponseBody, ApiError>) {

    /**
     * Maps an exception to an [ErrorCode] and optionally the parsed [ApiError].
     *
     * For [TicketService.OrderException], unwraps to the original error first.
     * Returns [ErrorCode.UNKNOWN] when the error cannot be classified.
     */
    fun mapError(e: Throwable?): Pair<ErrorCode, ApiError?> {
        // Access denied returns INVALID_IP with no body. An OrderException is unwrapped first. Any
        // non-HTTP error becomes null and so maps to UNKNOWN.
        val resolvedError = when (e) {
            is TicketService.AccessDeniedException -> return Pair(ErrorCode.INVALID_IP, null)
            is TicketService.OrderException -> e.originalError as? HttpException
            else -> e as? HttpException
        }
        return mapHttpError(resolvedError)
    }

    /**
     * Parses API error body from an HTTP error response.
     */
    fun parseErrorBody(errorBody: ResponseBody): ApiError? {
        // Only IOException is caught; an unreadable body gives null, which mapHttpError reports as
        // UNKNOWN.
        return try {
            converter.convert(errorBody)
        } catch (e: IOException) {
            null
        }
    }

    private fun mapHttpError(e: HttpException?): Pair<ErrorCode, ApiError?> {
        val apiError = e?.response()?.errorBody()?.let { parseErrorBody(it) }
        // A missing response, a missing error body or a failed parse all give UNKNOWN with no
        // ApiError.
        if (apiError == null) return Pair(ErrorCode.UNKNOWN, null)

        // Codes must match each enum code string exactly, including case.
        val code = when (apiError.code) {
            ErrorCode.INVALID_IP.code -> ErrorCode.INVALID_IP
            ErrorCode.NO_PAYMENT_METHOD.code -> ErrorCode.NO_PAYMENT_METHOD
            ErrorCode.VALIDATION_FAILED.code -> ErrorCode.VALIDATION_FAILED
            ErrorCode.INVALID_CREDENTIALS.code -> ErrorCode.INVALID_CREDENTIALS
            ErrorCode.UNKNOWN_EMAIL.code -> ErrorCode.UNKNOWN_EMAIL
            ErrorCode.GIFTCARD_GIVEN.code -> ErrorCode.GIFTCARD_GIVEN
            ErrorCode.INSUFFICIENT_CREDIT.code -> ErrorCode.INSUFFICIENT_CREDIT
            ErrorCode.TERMS_AND_CONDITIONS_NOT_ACCEPTED.code -> ErrorCode.TERMS_AND_CONDITIONS_NOT_ACCEPTED
            ErrorCode.OPEN_INVOICES.code -> ErrorCode.OPEN_INVOICES
            ErrorCode.DIRECT_DEBIT_LIMIT.code -> ErrorCode.DIRECT_DEBIT_LIMIT
            ErrorCode.INVALID_GIFTCARD_PLATFORM.code -> ErrorCode.INVALID_GIFTCARD_PLATFORM
            else -> {
                // Voucher code errors are recognized by their message
                val message = apiError.message
                // The message is checked only when no code matched; a null message gives UNKNOWN.
                if (message != null && message.contains(ErrorCode.INVALID_VOUCHER_CODE.code, ignoreCase = true)) {
                    ErrorCode.INVALID_VOUCHER_CODE
                } else {
                    Timber.w("Unexpected error code: ${apiError.code}, message: ${apiError.message}")
                    ErrorCode.UNKNOWN
                }
            }
        }

        // The parsed ApiError is returned even for UNKNOWN, so callers can still read its message.
        return Pair(code, apiError)
    }
}
