package nl.torviren.thuis.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Subscriptions added to disposables end when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        this.disposables.clear()
    }
}
