/*
 * Maps a language code to its display name as rendered in Constants.DUTCH_LOCALE, for joining
 * lists.
 */
package nl.torviren.thuis.moviedetail

import java.util.Locale
import nl.torviren.thuis.Constants

object LanguageNameFormatter : (String) -> CharSequence {
    override operator fun invoke(language: String): CharSequence {
        return Locale(language).getDisplayLanguage(Constants.DUTCH_LOCALE)
    }
}
