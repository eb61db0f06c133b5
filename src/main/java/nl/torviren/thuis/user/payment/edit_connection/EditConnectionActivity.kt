/*
 * Manages one saved payment connection: it reads the connection and navigation context from the
 * Intent extras that createIntent builds, hands the connection to PaymentConnectionViewModel, and
 * reacts to its events. A successful change shows a toast, records a result code and closes the
 * screen, while an error only shows a toast. On tablets, closing without a result reopens the
 * payment options screen.
 */
package nl.torviren.thuis.user.payment.edit_connection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.observe
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.PaymentConnection
import nl.torviren.thuis.binding.EditConnectionBinding
import nl.torviren.thuis.di.HeroColorTransition
import nl.torviren.thuis.misc.widget.StyledToast
import nl.torviren.thuis.user.payment.PaymentOptionsActivity

class EditConnectionActivity : BaseBindingActivity<EditConnectionBinding>() {

    // 1100 after the connection was removed, 1101 after it was (de)activated
    var resultCode: Int = 0

    val viewModel by viewModels<PaymentConnectionViewModel> {
        appComponent.viewModelFactory()
    }

    override val layoutResId = R.layout.activity_edit_connection

    /**
     * On tablets, a close while resultCode still equals RESULT_CANCELED (its initial 0) means the
     * user left without changing anything. In that case the payment options screen is started
     * again with the original coming_from, movie and edition extras. After a success, resultCode
     * is 1100 or 1101, so no screen is started.
     */
    override fun finish() {
        if (resources.getBoolean(R.bool.isTablet) && resultCode == RESULT_CANCELED)
            startActivity(
                PaymentOptionsActivity.newIntent(
                    this,
                    PaymentOptionsActivity.ComingFrom.valueOf(intent.getStringExtra("coming_from")!!),
                    intent.getParcelableExtra("movie"),
                    intent.getParcelableExtra("edition")
                )
            )
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.backButton.setOnClickListener { onCancelClick(it) }

        // The connection must reach the view model before binding, because its derived LiveData
        // and all three actions read connection.value.
        val connection = intent.getParcelableExtra<PaymentConnection>("connection")
        viewModel.connection.value = connection

        binding.viewModel = viewModel

        viewModel.events.observe(this) {
            when (it) {
                is PaymentConnectionViewModel.UiEvent.SuccessClose -> {
                    StyledToast(
                        this,
                        textColor = HeroColorTransition.colorScheme.invert(),
                        htmlText = it.toastMessage
                    ).show()
                    // resultCode is set before finish() so the tablet check there sees a
                    // non-cancel value and does not reopen the options screen.
                    if (it.didRemove) {
                        resultCode = 1100
                        setResult(1100)
                    } else {
                        resultCode = 1101
                        setResult(1101)
                    }
                    finish()
                }
                is PaymentConnectionViewModel.UiEvent.DisplayError ->
                    StyledToast(
                        this,
                        textColor = ColorScheme.Light,
                        htmlText = it.message
                    ).show()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View?) {
        finish()
    }

    companion object {

        fun createIntent(
            context: Context,
            paymentConnection: PaymentConnection,
            comingFrom: PaymentOptionsActivity.ComingFrom,
            movie: Movie?,
            edition: Edition?
        ) =
            Intent(context, EditConnectionActivity::class.java).apply {
                putExtra("connection", paymentConnection)
                // The enum is stored by name, and finish() turns it back with valueOf, so this key
                // must match the one read there.
                putExtra("coming_from", comingFrom.name)
                putExtra("movie", movie)
                putExtra("edition", edition)
            }
    }
}
