package nl.torviren.thuis.common.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import nl.torviren.thuis.common.layout.SingleLiveEvent

/** Extension forms of [Transformations.map] and [Transformations.switchMap], usable in a method chain. */
fun <T, R> LiveData<T>.map2(func: (T) -> R): LiveData<R> = Transformations.map(this) { func(it) }

fun <T, R> LiveData<T>.switchMap2(func: (T) -> LiveData<R>): LiveData<R> = Transformations.switchMap(this) { func(it) }

/**
 * Forwards every value of this source into a new SingleLiveEvent, so observers receive it through
 * that type instead.
 */
fun <T> LiveData<T>.mirror(): LiveData<T> {
    val result = SingleLiveEvent<T>()
    result.addSource(this) { result.value = it }
    return result
}
