package nl.torviren.thuis.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Subscriptions added through getDisposables() end when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        this.disposables.clear()
    }

    protected fun getDisposables(): CompositeDisposable = disposables
}
