/*
 * Declares the view-holder base for the item_discover_card layout. It holds a PlayerView, a
 * placeholder ImageView, a fader View, mute, play/pause and skip buttons, a small progress bar,
 * skip and keep-watching options, and bottom controls with a seek bar, progress text and
 * fullscreen button. The class declares no variables, so it only stores views. The inflate
 * overloads build the concrete binding through ViewDataBinding.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import nl.torviren.thuis.R;

public abstract class DiscoverCardBinding extends ViewDataBinding {
  public final View blackFader;

  public final LinearLayout bottomControls;

  public final ImageView buttonMute;

  public final ImageView buttonPlayPauseToggle;

  public final ImageView buttonSkipNext;

  public final ImageView controlsFullscreen;

  public final SeekBar controlsProgress;

  public final TextView controlsProgressText;

  public final TextView extraOptionKeepWatching;

  public final ImageView extraOptionSkip;

  public final ProgressWheel extraOptionSkipProgress;

  public final FrameLayout muteContainer;

  public final PlayerView playerView;

  public final ImageView thumbPlaceholder;

  public final ProgressBar trailerProgressMini;

  /**
   * Stores each view reference once. The subclass locates the views and passes them in along with
   * the observed-field count.
   */
  protected DiscoverCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blackFader, LinearLayout bottomControls, ImageView buttonMute,
      ImageView buttonPlayPauseToggle, ImageView buttonSkipNext, ImageView controlsFullscreen,
      SeekBar controlsProgress, TextView controlsProgressText, TextView extraOptionKeepWatching,
      ImageView extraOptionSkip, ProgressWheel extraOptionSkipProgress,
      FrameLayout muteContainer, PlayerView playerView, ImageView thumbPlaceholder,
      ProgressBar trailerProgressMini) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackFader = blackFader;
    this.bottomControls = bottomControls;
    this.buttonMute = buttonMute;
    this.buttonPlayPauseToggle = buttonPlayPauseToggle;
    this.buttonSkipNext = buttonSkipNext;
    this.controlsFullscreen = controlsFullscreen;
    this.controlsProgress = controlsProgress;
    this.controlsProgressText = controlsProgressText;
    this.extraOptionKeepWatching = extraOptionKeepWatching;
    this.extraOptionSkip = extraOptionSkip;
    this.extraOptionSkipProgress = extraOptionSkipProgress;
    this.muteContainer = muteContainer;
    this.playerView = playerView;
    this.thumbPlaceholder = thumbPlaceholder;
    this.trailerProgressMini = trailerProgressMini;
  }

  /**
   * Delegates to the component overload with DataBindingUtil's default component, so callers need
   * not supply one.
   */
  public static DiscoverCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiscoverCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (DiscoverCardBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_card, root, attachToRoot, component);
  }
}
