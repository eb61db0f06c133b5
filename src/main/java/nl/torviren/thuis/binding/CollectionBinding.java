/*
 * Holds typed references to the views of a collection screen and to a CollectionViewModel, as an
 * abstract data binding base that a concrete subclass fills in. The subclass constructor passes
 * each mapped view in. getViewModel returns whatever the protected field holds, so the subclass's
 * setViewModel must assign that field for the getter to see the model.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.collection.CollectionViewModel;

public abstract class CollectionBinding extends ViewDataBinding {
  // views
  public final androidx.mediarouter.app.SchemeTintMediaRouteButton mediaRouteButton;
  public final androidx.fragment.app.FragmentContainerView fragmentContainer;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.airbnb.lottie.LottieAnimationView animationView;
  public final android.widget.Space spacer;
  public final android.widget.TextView titleText;
  public final androidx.appcompat.widget.Toolbar toolbar;
  // variables
  protected CollectionViewModel viewModel;

  protected CollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.mediarouter.app.SchemeTintMediaRouteButton mediaRouteButton
    , androidx.fragment.app.FragmentContainerView fragmentContainer
    , androidx.recyclerview.widget.RecyclerView recyclerView
    , com.airbnb.lottie.LottieAnimationView animationView
    , android.widget.Space spacer
    , android.widget.TextView titleText
    , androidx.appcompat.widget.Toolbar toolbar
  ) {
    // ViewDataBinding is given the binding component, the root view and the number of observable
    // fields the subclass tracks. The view fields are final, so they are set exactly once, here.
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaRouteButton = mediaRouteButton;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.animationView = animationView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(CollectionViewModel viewModel);

  public CollectionViewModel getViewModel() {
    return viewModel;
  }

}
