/*
 * Turns a subtitle language code into that language's display name in Constants.DUTCH_LOCALE, for
 * joining subtitles.
 */
package nl.torviren.thuis.moviedetail

import java.util.Locale
import nl.torviren.thuis.Constants

object SubtitleNameFormatter : (String) -> CharSequence {
    override operator fun invoke(subtitle: String): CharSequence {
        return Locale(subtitle).getDisplayLanguage(Constants.DUTCH_LOCALE)
    }
}
