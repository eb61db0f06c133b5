/*
 * Wraps a ComponentActivity as a no-argument function; each call returns that activity's current
 * ViewModelStore.
 */
package nl.torviren.thuis.moviedetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ComponentViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
