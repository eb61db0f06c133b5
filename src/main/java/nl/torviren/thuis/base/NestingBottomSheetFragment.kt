/*
 * Bottom sheet that hosts a single child fragment. The caller hands over the child with
 * setCurrentFragment before the sheet is attached. In onAttach the child's target is moved onto
 * the sheet, the child is added to the container, and the pending reference is cleared. In
 * landscape the sheet's width is set to the screen's height in pixels, and the sheet is centred at
 * the bottom.
 */
package nl.torviren.thuis.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.FragmentContainerBinding2

class NestingBottomSheetFragment : BaseBindingBottomSheetFragment<FragmentContainerBinding2>() {

    private var currentFragment: Fragment? = null

    private val layoutResId: Int = R.layout.dialog_nesting_bottomsheet

    override fun getLayoutResId(): Int = layoutResId

    /**
     * This takes effect only if called before the sheet attaches, because onAttach consumes the
     * value once.
     */
    fun setCurrentFragment(fragment: Fragment) {
        currentFragment = fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orientation = view.getResources().configuration.orientation
        // Throws ClassCastException if the inflated root is not a FragmentContainerView.
        val layout: FrameLayout = view as FragmentContainerView
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the height is the shorter side, so a 1920x1080 screen gives a sheet
            // 1080 pixels wide, which matches the portrait width.
            val params = FrameLayout.LayoutParams(Resources.getSystem().displayMetrics.heightPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            layout.layoutParams = params
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        currentFragment?.let {
            if (it.targetFragment != null) {
                // The target and request code move to the sheet, and the child's target is
                // cleared, so the nested child holds no target reference.
                this.setTargetFragment(it.targetFragment, it.targetRequestCode)
                it.setTargetFragment(null, 0)
            }
            childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, it)
                    .commit()
            // Cleared so that a later attach does not try to add the same fragment again.
            currentFragment = null
        }
    }
}
