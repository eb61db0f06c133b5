/*
 * Holds the views of a settings page: three notification switches with plain View dividers around
 * them, two guidelines, a title and a toolbar. A concrete subclass finds the views and passes them
 * in. This class only stores them in final fields for callers to read and wire up.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsSwitchBaseBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat favoriteAlertsSwitch;

    @NonNull
    public final Guideline guideLeft;

    @NonNull
    public final Guideline guideRight;

    /**
     * Separators are typed as plain View, so only View methods are available on them.
     */
    @NonNull
    public final View newReleasesFavoriteAlertsSeparator;

    @NonNull
    public final SwitchCompat newReleasesSwitch;

    @NonNull
    public final View rentalReminderNewReleasesSeparator;

    @NonNull
    public final SwitchCompat rentalReminderSwitch;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View topSeparator;

    /**
     * Parameters are in alphabetical order of field name, not layout order, and subclasses must
     * pass them that way. The three switches and the three separators share types, so a swap still
     * compiles.
     */
    protected SettingsSwitchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwitchCompat favoriteAlertsSwitch, Guideline guideLeft, Guideline guideRight,
            View newReleasesFavoriteAlertsSeparator, SwitchCompat newReleasesSwitch,
            View rentalReminderNewReleasesSeparator, SwitchCompat rentalReminderSwitch,
            TextView title, Toolbar toolbar, View topSeparator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteAlertsSwitch = favoriteAlertsSwitch;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.newReleasesFavoriteAlertsSeparator = newReleasesFavoriteAlertsSeparator;
        this.newReleasesSwitch = newReleasesSwitch;
        this.rentalReminderNewReleasesSeparator = rentalReminderNewReleasesSeparator;
        this.rentalReminderSwitch = rentalReminderSwitch;
        this.title = title;
        this.toolbar = toolbar;
        this.topSeparator = topSeparator;
    }

}
