package nl.torviren.thuis.common.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import nl.torviren.thuis.common.layout.SingleLiveEvent

/** Forms of [map] and [switchMap] that take a plain function, usable in a method chain. */
fun <T, R> LiveData<T>.map2(func: (T) -> R): LiveData<R> = map { func(it) }

fun <T, R> LiveData<T>.switchMap2(func: (T) -> LiveData<R>): LiveData<R> = switchMap { func(it) }

/**
 * Forwards every value of this source into a new SingleLiveEvent, so observers receive it through
 * that type instead.
 */
fun <T> LiveData<T>.mirror(): LiveData<T> {
    val result = SingleLiveEvent<T>()
    result.addSource(this) { result.value = it }
    return result
}
