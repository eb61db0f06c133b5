package nl.torviren.thuis.common.extensions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Uses a comma for decimals and a dot for grouping, with at most two decimals. 1234.5 first
 * formats as 1.234,5 after the prefix and gains a trailing 0. 12 has no comma and gets ",-"
 * appended.
 */
fun Float.formatEuro(): String {
    val decimalFormat = DecimalFormat("'\u20ac'#,##0.##")
    val decimalFormatSymbols = DecimalFormatSymbols()
    decimalFormatSymbols.decimalSeparator = ','
    decimalFormatSymbols.groupingSeparator = '.'
    decimalFormat.decimalFormatSymbols = decimalFormatSymbols
    var value = decimalFormat.format(this)
    if (value.indexOf(',') < 0) {
        value += ",-"
    } else if (value.takeLast(2).startsWith(",")) {
        value += "0"
    }
    return value
}
