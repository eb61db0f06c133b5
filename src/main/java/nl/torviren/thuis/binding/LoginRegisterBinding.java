/*
 * Holds typed references to the seven views of the login/register screen, each stored once by the
 * constructor and fixed for the binding's life. The class declares no bound variable and no
 * setter, so callers work only with the views it exposes.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class LoginRegisterBinding extends ViewDataBinding {
  public final Button loginButton;

  public final Button registerButton;

  public final FrameLayout closeButtonContainer;

  public final Guideline guideLeft;

  public final Guideline guideRight;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Arguments must arrive in this order, since each is assigned to the field of the same name.
   */
  protected LoginRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loginButton, Button registerButton, FrameLayout closeButtonContainer,
      Guideline guideLeft, Guideline guideRight, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.closeButtonContainer = closeButtonContainer;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
