/*
 * Bottom-sheet base that clears its subscriptions in onStop. It always builds its dialog as an
 * ExpandedBottomSheetDialog with the fragment's theme, so subclasses get that dialog type instead
 * of the default one.
 */
package nl.torviren.thuis.base

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable
import nl.torviren.thuis.misc.widget.ExpandedBottomSheetDialog

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    protected val disposables = CompositeDisposable()

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ExpandedBottomSheetDialog(requireContext(), theme)
    }

}
