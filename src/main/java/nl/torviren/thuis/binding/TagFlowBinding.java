/*
 * Base binding that holds two FlowLayout containers, their two label TextViews and a close
 * ImageView, all supplied by a subclass at construction.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.apmem.tools.layouts.FlowLayout;

public abstract class TagFlowBinding extends ViewDataBinding {
    public final FlowLayout audioContainer;
    public final TextView audioLabel;
    public final ImageView closeLanguageSubtitleSelector;
    public final FlowLayout subtitlesContainer;
    public final TextView subtitlesLabel;

    /**
     * Assignment is by position, not by name: tagsLayout goes to audioContainer, subtitleText to
     * audioLabel, iconImage to closeLanguageSubtitleSelector, secondaryTagsLayout to
     * subtitlesContainer, titleText to subtitlesLabel.
     */
    protected TagFlowBinding(Object _bindingComponent, View _root, int _localFieldCount, FlowLayout tagsLayout,
                             TextView subtitleText, ImageView iconImage, FlowLayout secondaryTagsLayout,
                             TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioContainer = tagsLayout;
        this.audioLabel = subtitleText;
        this.closeLanguageSubtitleSelector = iconImage;
        this.subtitlesContainer = secondaryTagsLayout;
        this.subtitlesLabel = titleText;
    }
}
