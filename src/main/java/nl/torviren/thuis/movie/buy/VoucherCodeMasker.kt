/*
 * Replaces all but the last three characters of the voucher code with bullet-and-space pairs;
 * shorter codes show whole and a null voucher gives null.
 */
package nl.torviren.thuis.movie.buy

import android.text.TextUtils
import androidx.arch.core.util.Function
import java.util.Collections
import nl.torviren.thuis.common.data.model.Voucher

class VoucherCodeMasker : Function<Voucher?, String?> {
	override fun apply(voucher: Voucher?): String? {
		if (voucher == null) {
			return null
		}

		var maskedCode = voucher.code!!
		if (maskedCode.length > 3) {
			val lengthWithoutLastThree = voucher.code!!.length - 3
			// Example: a six-character code gives three bullet pairs followed by its last three
			// characters.
			val maskedString = TextUtils.join("", Collections.nCopies(lengthWithoutLastThree, "\u2022 "))
			val lastThreeCharacters = maskedCode.substring(lengthWithoutLastThree, maskedCode.length)
			maskedCode = (maskedString + lastThreeCharacters)
		}
		return maskedCode

	}
}
