/*
 * Holds direct references to the views of an account settings screen and the SettingsViewModel
 * bound to them. A concrete subclass passes the views into the constructor and implements
 * setAccountViewModel. That subclass reads the model when it pushes values into the views.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.settings.SettingsViewModel;

public abstract class AccountSettingsBinding extends ViewDataBinding {
  public final TextView giftcodeLabel;

  public final TextView appVersionText;

  public final FrameLayout closeContainer;

  public final TextView secondaryContainer;

  public final View currentAmountSeparator;

  public final FrameLayout giftcodeContainer;

  public final FrameLayout websiteContainer;

  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  public final FrameLayout logoutContainer;

  public final FrameLayout notificationsContainer;

  public final TextView amountText;

  public final FrameLayout paymentContainer;

  public final TextView notificationText;

  public final LinearLayout titleSubtitleHolder;

  /**
   * Written only by the subclass's setAccountViewModel and null until that call, so any reader
   * must allow for null.
   */
  protected SettingsViewModel mAccountViewModel;

  /**
   * Each view argument is stored in the field at the same position. _localFieldCount tells
   * ViewDataBinding how many observed fields the subclass will register.
   */
  protected AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView giftcodeLabel, TextView appVersionText, FrameLayout closeContainer,
      TextView secondaryContainer, View currentAmountSeparator, FrameLayout giftcodeContainer,
      FrameLayout websiteContainer, Guideline leftGuideline, Guideline rightGuideline,
      FrameLayout logoutContainer, FrameLayout notificationsContainer, TextView amountText,
      FrameLayout paymentContainer, TextView notificationText, LinearLayout titleSubtitleHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftcodeLabel = giftcodeLabel;
    this.appVersionText = appVersionText;
    this.closeContainer = closeContainer;
    this.secondaryContainer = secondaryContainer;
    this.currentAmountSeparator = currentAmountSeparator;
    this.giftcodeContainer = giftcodeContainer;
    this.websiteContainer = websiteContainer;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.logoutContainer = logoutContainer;
    this.notificationsContainer = notificationsContainer;
    this.amountText = amountText;
    this.paymentContainer = paymentContainer;
    this.notificationText = notificationText;
    this.titleSubtitleHolder = titleSubtitleHolder;
  }

  /**
   * AccountSettingsBindingImpl implements this by storing the model in mAccountViewModel, setting
   * its view-model dirty bit and requesting a rebind.
   */
  public abstract void setAccountViewModel(SettingsViewModel accountViewModel);

  /**
   * Returns whatever was last passed to setAccountViewModel, or null before the first call.
   */
  public SettingsViewModel getAccountViewModel() {
    return mAccountViewModel;
  }
}
