/*
 * Holds typed references to the views of the bus-stop screen and the static entry points that
 * create them. Callers inflate layout_busstop through an inflate overload or wrap an existing view
 * with bind; overloads without a component argument supply the default component and forward to
 * the overload that calls the base class. A concrete subclass finds each view and passes it to the
 * protected constructor, after which the final fields are fixed.
 */
package com.valdelio.buscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class LayoutBusstopBinding extends ViewDataBinding {
  @NonNull
  public final Button busstopBtnAround;

  @NonNull
  public final Button busstopBtnFavorite;

  @NonNull
  public final Button busstopBtnMap;

  @NonNull
  public final Button busstopBtnRefresh;

  @NonNull
  public final Button busstopBtnSign;

  @NonNull
  public final Button busstopBtnThrough;

  @NonNull
  public final TextView busstopDirection;

  /**
   * The included empty-state layout is exposed as its own binding, not as a view, and is the only
   * field annotated nullable, so callers should allow for null.
   */
  @Nullable
  public final LayoutEmptyBinding busstopEmptyLayout;

  @NonNull
  public final LinearLayout busstopLayoutBusstopinfo;

  @NonNull
  public final LinearLayout busstopLayoutTopbar;

  @NonNull
  public final PullToRefreshListView busstopListview;

  @NonNull
  public final LinearLayout busstopMainLayout;

  @NonNull
  public final TextView busstopName;

  @NonNull
  public final TextView busstopNo;

  @NonNull
  public final TextView busstopTopbarTitleTextview;

  /**
   * Subclasses pass views already located in the hierarchy; _localFieldCount is handed to the base
   * class as the number of observed local fields.
   */
  protected LayoutBusstopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button busstopBtnAround, Button busstopBtnFavorite, Button busstopBtnMap,
      Button busstopBtnRefresh, Button busstopBtnSign, Button busstopBtnThrough,
      TextView busstopDirection, LayoutEmptyBinding busstopEmptyLayout,
      LinearLayout busstopLayoutBusstopinfo, LinearLayout busstopLayoutTopbar,
      PullToRefreshListView busstopListview, LinearLayout busstopMainLayout, TextView busstopName,
      TextView busstopNo, TextView busstopTopbarTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.busstopBtnAround = busstopBtnAround;
    this.busstopBtnFavorite = busstopBtnFavorite;
    this.busstopBtnMap = busstopBtnMap;
    this.busstopBtnRefresh = busstopBtnRefresh;
    this.busstopBtnSign = busstopBtnSign;
    this.busstopBtnThrough = busstopBtnThrough;
    this.busstopDirection = busstopDirection;
    this.busstopEmptyLayout = busstopEmptyLayout;
    this.busstopLayoutBusstopinfo = busstopLayoutBusstopinfo;
    this.busstopLayoutTopbar = busstopLayoutTopbar;
    this.busstopListview = busstopListview;
    this.busstopMainLayout = busstopMainLayout;
    this.busstopName = busstopName;
    this.busstopNo = busstopNo;
    this.busstopTopbarTitleTextview = busstopTopbarTitleTextview;
  }

  @NonNull
  public static LayoutBusstopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot follows LayoutInflater rules, either adding the
    // hierarchy to root or only taking its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_busstop, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutBusstopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, where the base class inflates layout_busstop and returns the
    // typed binding.
    return ViewDataBinding.<LayoutBusstopBinding>inflateInternal(inflater, R.layout.layout_busstop, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBusstopBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_busstop, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutBusstopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // container.
    return ViewDataBinding.<LayoutBusstopBinding>inflateInternal(inflater, R.layout.layout_busstop, null, false, component);
  }

  public static LayoutBusstopBinding bind(@NonNull View view) {
    // For a view already inflated from layout_busstop, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutBusstopBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup returns a ViewDataBinding for this layout id, so the cast gives the concrete
    // type.
    return (LayoutBusstopBinding)bind(component, view, R.layout.layout_busstop);
  }
}
