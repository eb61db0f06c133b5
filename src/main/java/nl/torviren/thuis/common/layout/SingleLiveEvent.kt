/*
 * A LiveData that delivers each value once to each observer registered through observe. Every
 * observer is wrapped. setValue marks all wrappers pending, and a wrapper forwards a value only
 * while it can switch its pending flag off. Wrappers are grouped by lifecycle owner, so
 * removeObserver can find them by the observer they hold. A new observer is not pending, so it
 * does not get the value that is current when it subscribes.
 */
package nl.torviren.thuis.common.layout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MediatorLiveData<T>() {

    private class ObserverWrapper<T>(private val observer: Observer<in T>) : Observer<T> {

        private val pending = AtomicBoolean(false)

        override fun onChanged(t: T) {
            // The atomic switch lets one setValue reach this observer once, even if LiveData calls
            // onChanged again, for example when the owner is started again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }

        fun markPending() {
            pending.set(true)
        }

        fun wraps(other: Observer<*>): Boolean = observer === other
    }

    private val observersByOwner: ConcurrentHashMap<LifecycleOwner, MutableSet<ObserverWrapper<T>>> = ConcurrentHashMap()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        // Adds to the owner's existing set, or creates a concurrent set and stores it for that
        // owner.
        observersByOwner[owner]?.apply { add(wrapper) }
            ?: Collections.newSetFromMap(ConcurrentHashMap<ObserverWrapper<T>, Boolean>()).apply {
                add(wrapper)
                observersByOwner[owner] = this
            }
        // LiveData only ever sees the wrapper, never the caller's observer.
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val removed = mutableListOf<ObserverWrapper<T>>()
        observersByOwner.forEach { entry ->
            // Entries are matched by wrapper instance or by the observer a wrapper holds.
            val matches = entry.value.filter { it === observer || it.wraps(observer) }
            // An owner whose last wrapper is removed is dropped from the map.
            if (entry.value.removeAll(matches) && entry.value.isEmpty()) {
                observersByOwner.remove(entry.key)
            }
            removed.addAll(matches)
        }
        // Wrappers found through the observer they hold are registered with LiveData under the
        // wrapper, so each is removed there too.
        removed.filter { it !== observer }.forEach { super.removeObserver(it) }
        super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        // Every wrapper is marked before super.setValue, so the dispatch it starts finds them
        // pending.
        observersByOwner.forEach { entry ->
            entry.value.forEach {
                it.markPending()
            }
        }
        super.setValue(value)
    }
}
