/*
 * Inflates the bottom sheet's view from getLayoutResId through data binding and returns its root.
 * It unbinds when the view is destroyed, so binding is valid only between onCreateView and
 * onDestroyView.
 */
package nl.torviren.thuis.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingBottomSheetFragment<B : ViewDataBinding> : BaseBottomSheetFragment() {

    protected lateinit var binding: B

    protected abstract fun getLayoutResId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        // The view lifecycle owner, not the fragment, is used so that observers stop when the view
        // is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }
}
