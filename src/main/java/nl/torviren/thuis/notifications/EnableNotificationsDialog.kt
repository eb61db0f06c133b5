/*
 * Bottom sheet asking the user to enable system notifications: the close button dismisses it, and
 * the open button dismisses it and opens this app's notification settings screen.
 */
package nl.torviren.thuis.notifications

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingBottomSheetFragment
import nl.torviren.thuis.binding.TopDialogBaseBinding

class EnableNotificationsDialog : BaseBindingBottomSheetFragment<TopDialogBaseBinding>() {

    override fun getLayoutResId() = R.layout.dialog_enable_system_notifications

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            topCloseButton.setOnClickListener(::dismissOnClick)
            openButton.setOnClickListener(::openNotificationSettings)
        }
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun openNotificationSettings(v: View) {
        dismiss()
        startActivity(Intent().also { intent ->
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // The package goes under both the plain "app_package" key and
            // Settings.EXTRA_APP_PACKAGE, with the uid beside it, so the settings screen can find
            // the app either way.
            intent.putExtra("app_package", v.context.packageName)
            intent.putExtra("app_uid", v.context.applicationInfo.uid)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, v.context.packageName)
        })
    }
}
