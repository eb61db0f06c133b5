/*
 * Fragment base whose subscriptions are cleared in onDestroyView. The appComponent cast throws
 * when the fragment has no context, for example before attach or after detach.
 */
package nl.torviren.thuis.base

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import nl.torviren.thuis.data.inject.AppComponent

abstract class BaseFragment : Fragment() {

    protected val disposables = CompositeDisposable()

    val appComponent: AppComponent get() = context?.applicationContext?.getSystemService(AppComponent::class.java.name) as AppComponent

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

}
