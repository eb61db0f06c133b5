/*
 * The same data-binding setup as the plain fragment base, but on top of the DialogFragment-based
 * base. The layout is inflated in onCreateView, the binding is bound to the view lifecycle, and it
 * is unbound when the view is destroyed.
 */
package nl.torviren.thuis.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingSupportFragment<B : ViewDataBinding> : BaseSupportFragment() {

    protected lateinit var binding: B

    protected abstract val layoutResId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, layoutResId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }
}
