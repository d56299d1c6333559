/*
 * Binding that holds typed references to each view in the layout_search_busline layout: a top bar
 * with title text, a tab row, a search field inside its own row, a list view, and an included
 * empty-state layout held as its own binding. The static inflate methods build the view tree from
 * that layout, and the bind methods wrap a view tree that is already inflated. Both go through
 * ViewDataBinding, using the default binding component unless one is passed. The concrete subclass
 * supplies the view instances to the protected constructor.
 */
package com.valdelio.buscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;

public abstract class LayoutSearchBuslineBinding extends ViewDataBinding {
  @NonNull
  public final ListView listviewSearchBusline;

  @NonNull
  public final LinearLayout searchBuslineEditLayout;

  @NonNull
  public final EditText searchBuslineEditSearch;

  /**
   * Nested binding for the included empty-state layout rather than a plain view, so its own
   * bindings and lifecycle are driven through this one.
   */
  @NonNull
  public final LayoutEmptyBinding searchBuslineEmptyLayout;

  @NonNull
  public final RelativeLayout searchBuslineLayoutListview;

  @NonNull
  public final LinearLayout searchBuslineLayoutTab;

  @NonNull
  public final LinearLayout searchBuslineLayoutTopbar;

  @NonNull
  public final TextView searchBuslineTopbarTitleTextview;

  /**
   * Stores the views located by a subclass; _localFieldCount tells the base class how many
   * observable local fields that subclass tracks.
   */
  protected LayoutSearchBuslineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listviewSearchBusline, LinearLayout searchBuslineEditLayout,
      EditText searchBuslineEditSearch, LayoutEmptyBinding searchBuslineEmptyLayout,
      RelativeLayout searchBuslineLayoutListview, LinearLayout searchBuslineLayoutTab,
      LinearLayout searchBuslineLayoutTopbar, TextView searchBuslineTopbarTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listviewSearchBusline = listviewSearchBusline;
    this.searchBuslineEditLayout = searchBuslineEditLayout;
    this.searchBuslineEditSearch = searchBuslineEditSearch;
    this.searchBuslineEmptyLayout = searchBuslineEmptyLayout;
    this.searchBuslineLayoutListview = searchBuslineLayoutListview;
    this.searchBuslineLayoutTab = searchBuslineLayoutTab;
    this.searchBuslineLayoutTopbar = searchBuslineLayoutTopbar;
    this.searchBuslineTopbarTitleTextview = searchBuslineTopbarTitleTextview;
  }

  @NonNull
  public static LayoutSearchBuslineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBuslineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchBuslineBinding>inflateInternal(inflater, R.layout.layout_search_busline, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchBuslineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBuslineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root view is left unattached, and the root's layout_* attributes have no
    // parent to resolve against.
    return ViewDataBinding.<LayoutSearchBuslineBinding>inflateInternal(inflater, R.layout.layout_search_busline, null, false, component);
  }

  @NonNull
  public static LayoutSearchBuslineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBuslineBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from layout_search_busline; the cast narrows the base class's
    // generic result.
    return (LayoutSearchBuslineBinding)bind(component, view, R.layout.layout_search_busline);
  }
}
