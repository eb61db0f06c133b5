/*
 * Shows a titled list of options in a nested dialog and reports the picked option back to the
 * hosting TransactionActivity. newInstance packs the request code, title, options and an optional
 * preselected index into the arguments. onViewCreated unpacks them into a
 * TransactionOptionChooserAdapter and observes its selectedIndex to relabel the bottom button.
 * Both buttons only dismiss the dialog. onDetach then reads the adapter's current index and passes
 * it with the request code to onItemSelected, so the report is whatever is selected at dismissal,
 * or null if nothing was.
 */
package nl.torviren.thuis.user.payment.transaction.chooser

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.parcelize.Parcelize
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.SelectorBaseBinding
import nl.torviren.thuis.user.payment.transaction.TransactionActivity

class OptionChooserFragment :
    BaseBindingFragment<SelectorBaseBinding>() {
    override val layoutResId: Int
        get() = R.layout.dialog_transaction_chooser

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.items.layoutManager = LinearLayoutManager(binding.root.context)
        // The !! relies on newInstance having stored a title; a fragment built without it throws
        // here.
        binding.selectorTitle.text = requireArguments().getString(EXTRA_CHOOSER_TITLE)!!

        // An absent key means no preselection; a plain getInt would return 0 and check the first
        // row instead.
        val selectedIndex =
            if (requireArguments().containsKey(EXTRA_SELECTED_OPTION_INDEX)) {
                requireArguments().getInt(EXTRA_SELECTED_OPTION_INDEX)
            } else {
                null
            }

        val options = requireArguments().getParcelableArrayList<SelectorItem>(KEY_OPTIONS)!!

        val adapter = TransactionOptionChooserAdapter(options.toList(), selectedIndex)

        binding.items.adapter = adapter

        // The top close button is shown only when the isTablet resource is false.
        binding.topCloseButton.visibility =
            if (!resources.getBoolean(R.bool.isTablet)) View.VISIBLE else View.GONE
        binding.topCloseButton.setOnClickListener(::onCloseClick)

        adapter.selectedIndex.observe(viewLifecycleOwner) {
            val selected = it != null

            // With nothing selected the button is activated and reads as close; once any row is
            // picked it switches to the confirm label.
            binding.closeButton.isActivated = !selected
            binding.closeButton.text = getString(
                if (!selected) {
                    R.string.top_up_chooser_close
                } else {
                    R.string.top_up_chooser_confirm
                        }
            )
        }
        binding.closeButton.setOnClickListener(::onConfirmClick)
    }

    private fun onCloseClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }

    private fun onConfirmClick(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }

    override fun onDetach() {
        super.onDetach()

        // Runs after dismissal from either button; if the host is not a TransactionActivity, no
        // callback is made.
        val requestCode = requireArguments().getInt(EXTRA_REQUEST_CODE)
        val adapter = this.binding.items.adapter as TransactionOptionChooserAdapter

        (activity as? TransactionActivity)?.onItemSelected(
            requestCode,
            adapter.selectedIndex.value
        )
    }

    companion object ChooserFactory {
        private const val KEY_OPTIONS = "options"
        private const val EXTRA_REQUEST_CODE = "request_code"
        private const val EXTRA_CHOOSER_TITLE = "chooser_title"
        private const val EXTRA_SELECTED_OPTION_INDEX = "selected_option_index"

        fun newInstance(
            requestCode: Int,
            chooserTitle: String,
            items: List<SelectorItem>,
            selectedIndex: Int?
        ): OptionChooserFragment {
            return OptionChooserFragment().apply {
                val bundle = Bundle().apply {
                    putInt(EXTRA_REQUEST_CODE, requestCode)
                    putString(EXTRA_CHOOSER_TITLE, chooserTitle)
                    putParcelableArrayList(KEY_OPTIONS, ArrayList(items))

                    // The index key is written only for a real preselection, which is how
                    // onViewCreated tells null apart from 0.
                    if (selectedIndex != null) {
                        putInt(EXTRA_SELECTED_OPTION_INDEX, selectedIndex)
                    }
                }

                arguments = bundle
            }
        }
    }

    /**
     * Parcelable so the list can travel in the arguments Bundle; a null iconRes hides the row's
     * icon.
     */
    @Parcelize
    data class SelectorItem(val displayName: String, val iconRes: Int? = null) : Parcelable
}
