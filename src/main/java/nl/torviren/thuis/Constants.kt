package nl.torviren.thuis

import android.net.Uri
import java.util.Locale

object Constants {
    /** Language names are shown in Dutch, the language of the app's texts. */
    val DUTCH_LOCALE: Locale = Locale("nl", "NL")

    val WEBSITE_URL: Uri = Uri.parse("https://thuis.example/")
}
