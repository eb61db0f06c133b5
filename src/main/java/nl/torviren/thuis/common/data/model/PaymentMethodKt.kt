@file:JvmName("PaymentMethodKt")

package nl.torviren.thuis.common.data.model

import java.util.Locale

/**
 * The first preferred entry wins. With none, or an empty list, the result is null.
 */
fun List<PaymentMethod>.preferred(): String? =
    find { it.preferred }?.method?.toString()?.lowercase(Locale.getDefault())
