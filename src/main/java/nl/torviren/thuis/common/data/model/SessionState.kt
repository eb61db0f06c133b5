package nl.torviren.thuis.common.data.model

/**
 * Constant order fixes ordinal(), so reordering changes any ordinal-based use.
 */
enum class SessionState {
    /**
     * Session could be established
     */
    LoggedIn,

    /**
     * Session couldn't be established
     */
    LoggedOut,

    Refresh
}
