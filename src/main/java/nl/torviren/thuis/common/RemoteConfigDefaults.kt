package nl.torviren.thuis.common

/** Values used until a fetch of the remote config succeeds. */
object RemoteConfigDefaults {
    val defaults: Map<String, Any> = mapOf(
        "force_subtitle_text_size" to false,
        "android_payment_integration_level" to "full",
        "registration_subtitle_text" to ""
    )
}
