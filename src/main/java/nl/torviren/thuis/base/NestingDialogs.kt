/*
 * Shows a fragment inside a nesting dialog host: a DropdownFragment, optionally anchored to a
 * view, or a NestingBottomSheetFragment, chosen by device type and arguments. Each presenter
 * creates the host, shows it under the shared tag "nesting-dialog" and only then hands it the
 * content fragment. Content fragments reach their host, which is their parent fragment, through
 * dismissChildDialog and returnResult.
 */
package nl.torviren.thuis.base

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import nl.torviren.thuis.R

object NestingDialogs {
    interface IdProvider {
        val dialogWidth: Int?
    }

    private fun showFragmentDialog(activity: FragmentActivity, fragment: Fragment) {
        val dialog = DropdownFragment()
        dialog.show(activity.supportFragmentManager, "nesting-dialog")
        dialog.setContentFragment(fragment)
    }

    private fun showAnchoredDialog(activity: FragmentActivity, fragment: Fragment, view: View, arrowDirection: DropdownFragment.ArrowDirection) {
        val dialog = DropdownFragment()
        dialog.show(activity.supportFragmentManager, "nesting-dialog")
        dialog.setContentFragment(fragment)
        dialog.setAnchor(view, arrowDirection)
    }

    private fun showPlainDialog(activity: FragmentActivity, fragment: Fragment) {
        val dialog = NestingBottomSheetFragment()
        dialog.show(activity.supportFragmentManager, "nesting-dialog")
        dialog.setCurrentFragment(fragment)
    }

    /**
     * Does nothing when the fragment's parent is not a DialogFragment, for example when the
     * fragment is shown outside a nesting host.
     */
    fun dismissChildDialog(childFragment: Fragment) {
        (childFragment.parentFragment as? DialogFragment)?.dismiss()
    }

    // Forwards the result to the target fragment of the hosting dialog
    fun returnResult(fromFragment: Fragment, resultCode: Int, data: Intent?) {
        val childFragment = fromFragment.requireParentFragment()
        (childFragment.targetFragment)?.onActivityResult(childFragment.targetRequestCode, resultCode, data)
    }

    fun showNestedDialog(activity: FragmentActivity, fragment: Fragment, view: View? = null, arrowDirection: DropdownFragment.ArrowDirection = DropdownFragment.ArrowDirection.Automatic, asDialog: Boolean = false) {
        // Returns without showing anything when the activity is finishing or destroyed, so no
        // dialog is committed to a fragment manager that is going away.
        if (activity.isFinishing || activity.isDestroyed) return

        // Tablets get a dropdown (anchored when a view is given), phones a bottom sheet
        when {
            // asDialog only matters when no view is given: a phone then gets a dropdown too, while
            // a phone with a view always falls through to the bottom sheet.
            view == null && (activity.resources.getBoolean(R.bool.isTablet) || asDialog) -> showFragmentDialog(activity, fragment)
            view != null && activity.resources.getBoolean(R.bool.isTablet) -> showAnchoredDialog(activity, fragment, view, arrowDirection)
            else -> showPlainDialog(activity, fragment)
        }

    }
}
