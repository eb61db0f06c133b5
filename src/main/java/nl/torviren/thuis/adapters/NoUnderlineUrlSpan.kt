/*
 * Link span that draws like URLSpan, except the underline is switched off afterwards.
 */
package nl.torviren.thuis.adapters

import android.text.TextPaint
import android.text.style.URLSpan

internal class NoUnderlineUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
