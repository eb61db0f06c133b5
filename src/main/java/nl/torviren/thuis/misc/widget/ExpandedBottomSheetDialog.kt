/*
 * Opens a bottom sheet dialog expanded rather than collapsed. Each setContentView overload lets
 * the base class build the sheet first, then looks up the sheet's behavior and tells it to skip
 * the collapsed state. onStart moves a sheet that is still collapsed to expanded. A content view
 * must therefore be set before onStart, because internalBehavior is lateinit.
 */
package nl.torviren.thuis.misc.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import nl.torviren.thuis.R

/**
 * Variant of [BottomSheetDialog] that always forces the bottom sheet to be expanded instead of
 * showing the bottom sheet in its collapsed state.
 */
class ExpandedBottomSheetDialog(context: Context, themeResId: Int) :
    BottomSheetDialog(context, themeResId) {
    /**
     * Assigned only in setupBehavior; reading it before any setContentView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var internalBehavior: BottomSheetBehavior<View>

    private fun setupBehavior() {
        // The cast throws if the decor view is not there yet or has no view with this id.
        internalBehavior = BottomSheetBehavior.from<View>(
            window?.peekDecorView()?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
        ).apply {
            setSkipCollapsed(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On tablets the status bar is made translucent, and the dialog stops drawing the system
        // bar backgrounds.
        if (context.resources.getBoolean(R.bool.isTablet)) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    override fun onStart() {
        super.onStart()
        if (internalBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            internalBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupBehavior()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setupBehavior()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        setupBehavior()
    }
}
