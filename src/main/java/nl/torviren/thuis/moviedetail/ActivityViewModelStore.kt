/*
 * Acts as a no-argument function that returns the wrapped activity's ViewModelStore each time it
 * is called.
 */
package nl.torviren.thuis.moviedetail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
