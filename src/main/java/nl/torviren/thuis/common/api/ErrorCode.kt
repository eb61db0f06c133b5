/*
 * Each constant pairs a client-side error with the string the API sends; ErrorMapper compares
 * parsed error codes to these strings and falls back to UNKNOWN.
 */
package nl.torviren.thuis.common.api

/**
 * Error codes returned by the API.
 */
enum class ErrorCode(val code: String) {
    // API error codes
    INVALID_IP("invalid_ip"),
    NO_PAYMENT_METHOD("no_payment_method"),
    VALIDATION_FAILED("validation_failed"),
    INVALID_CREDENTIALS("invalid_credentials"),
    UNKNOWN_EMAIL("unknown_email"),
    INSUFFICIENT_CREDIT("insufficient_credit"),
    GIFTCARD_GIVEN("giftcard_given"),
    /**
     * This value is matched as a case-insensitive substring of the error message, not as a code.
     */
    INVALID_VOUCHER_CODE("Invalid voucher code given"),
    INVALID_GIFTCARD_PLATFORM("invalid_giftcard_platform"),
    TERMS_AND_CONDITIONS_NOT_ACCEPTED("terms_and_conditions_not_accepted"),
    OPEN_INVOICES("open_invoices"),
    DIRECT_DEBIT_LIMIT("directdebit_limit"),

    // Application-level error codes
    UNKNOWN("unknown")
}
