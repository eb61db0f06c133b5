package nl.torviren.thuis.data.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Factory to instantiate a ViewModel with the needed factories.
 */
class ViewModelFactory(private val viewModelCreators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    /**
     * First tries an exact match; otherwise takes the first registered subtype, in the map's
     * iteration order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = viewModelCreators[modelClass]
        if (creator == null) {
            // Fall back to a creator registered for a subtype of the requested class
            for ((key, value) in viewModelCreators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // Unregistered classes fail here rather than being created by reflection.
        if (creator == null) {
            throw IllegalArgumentException("Unknown ViewModel class $modelClass")
        }
        try {
            // Creation errors are wrapped in a RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

}
