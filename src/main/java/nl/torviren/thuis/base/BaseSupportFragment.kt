/*
 * DialogFragment base that clears its subscriptions in onStop, not when the view is destroyed.
 * Reading appComponent throws IllegalStateException from requireContext when the fragment is not
 * attached.
 */
package nl.torviren.thuis.base

import androidx.fragment.app.DialogFragment
import io.reactivex.disposables.CompositeDisposable
import nl.torviren.thuis.data.inject.AppComponent

abstract class BaseSupportFragment : DialogFragment() {

    protected val disposables = CompositeDisposable()

    val appComponent: AppComponent get() = requireContext().applicationContext.getSystemService(AppComponent::class.java.name) as AppComponent

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

}
