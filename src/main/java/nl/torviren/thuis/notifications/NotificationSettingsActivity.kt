/*
 * Screen with three notification switches and a toolbar back arrow that finishes the activity.
 * Each switch only shows a toast echoing its new state. On every creation it checks whether the
 * system allows notifications for the app and, if not, opens EnableNotificationsDialog.
 */
package nl.torviren.thuis.notifications

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.binding.SettingsSwitchBaseBinding
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.misc.widget.StyledToast

class NotificationSettingsActivity : BaseBindingActivity<SettingsSwitchBaseBinding>() {

    override val layoutResId = R.layout.activity_notification_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // The back vector is loaded and tinted black; the !! throws if the drawable cannot be
        // created.
        binding.toolbar.navigationIcon = VectorDrawableCompat.create(resources, R.drawable.ic_vector_back, theme)!!.also { d ->
            DrawableCompat.setTint(d, Color.BLACK)
        }
        binding.toolbar.setNavigationOnClickListener(::closeOnClick)
        // Up display is turned off, leaving the navigation icon set above, with closeOnClick, as
        // the toolbar's only back control.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        with(binding) {
            rentalReminderSwitch.setOnCheckedChangeListener(::onRentalRemindersChanged)
            newReleasesSwitch.setOnCheckedChangeListener(::onNewReleasesChanged)
            favoriteAlertsSwitch.setOnCheckedChangeListener(::onFavoriteAlertsChanged)
        }

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        // This check runs on every onCreate, so the dialog comes up each time the screen is
        // created while notifications stay off.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            EnableNotificationsDialog().show(supportFragmentManager, "enable-system-notifications")
        }
    }

    private fun closeOnClick(v: View) {
        finish()
    }

    /**
     * All three handlers share this shape: the switch and its new checked state come in, and a
     * light-scheme StyledToast shows the state as text, e.g. "Rental reminders checked: true".
     */
    private fun onRentalRemindersChanged(button: CompoundButton, checked: Boolean) {
        StyledToast(this, ColorScheme.Light, "Rental reminders checked: $checked").show()
    }

    private fun onNewReleasesChanged(button: CompoundButton, checked: Boolean) {
        StyledToast(this, ColorScheme.Light, "New releases checked: $checked").show()
    }

    private fun onFavoriteAlertsChanged(button: CompoundButton, checked: Boolean) {
        StyledToast(this, ColorScheme.Light, "Favorite alerts checked: $checked").show()
    }
}
