/*
 * Inflates the subclass's layoutResId as the content view through data binding in onCreate and
 * ties the binding to this activity's lifecycle. It unbinds in onDestroy. A subclass may use
 * binding only after calling super.onCreate.
 */
package nl.torviren.thuis.base

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBindingActivity<B : ViewDataBinding> : BaseActivity() {

    protected lateinit var binding: B

    protected abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutResId)
        binding.lifecycleOwner = this
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.unbind()
    }
}
