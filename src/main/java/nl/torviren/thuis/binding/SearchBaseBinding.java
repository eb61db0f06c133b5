/*
 * Abstract holder of a search layout's views. These are a text input with a clear icon, result and
 * suggestion lists, labels, guidelines, a spacer and a fragment container. The constructor
 * captures each one once into a public final field for subclasses and callers.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBaseBinding extends ViewDataBinding {

	public final TextView labelText;

	public final FragmentContainerView fragmentContainer;

	public final ImageView iconImage;

	public final Guideline startGuideline;

	public final Guideline endGuideline;

	public final TextView subtitleText;

	public final RecyclerView resultsList;

	public final ConstraintLayout contentLayout;

	public final EditText searchInput;

	public final ImageView clearIcon;

	public final RecyclerView suggestionsList;

	public final Space spacer;

	public final TextView footerText;

	/**
	 * Arguments map to fields strictly by position. A subclass must pass views in this order:
	 * label, fragment container, icon, start and end guidelines, subtitle, results list, content
	 * layout, input, clear icon, suggestions list, spacer, footer.
	 */
	protected SearchBaseBinding(Object dataBindingComponent, View root, int localFieldCount, TextView labelText,
		FragmentContainerView fragmentContainer, ImageView iconImage, Guideline startGuideline, Guideline endGuideline,
		TextView subtitleText, RecyclerView resultsList, ConstraintLayout contentLayout, EditText searchInput,
		ImageView clearIcon, RecyclerView suggestionsList, Space spacer, TextView footerText) {
		super(dataBindingComponent, root, localFieldCount);
		this.labelText = labelText;
		this.fragmentContainer = fragmentContainer;
		this.iconImage = iconImage;
		this.startGuideline = startGuideline;
		this.endGuideline = endGuideline;
		this.subtitleText = subtitleText;
		this.resultsList = resultsList;
		this.contentLayout = contentLayout;
		this.searchInput = searchInput;
		this.clearIcon = clearIcon;
		this.suggestionsList = suggestionsList;
		this.spacer = spacer;
		this.footerText = footerText;
	}

}
