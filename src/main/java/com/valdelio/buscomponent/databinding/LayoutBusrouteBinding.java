/*
 * Holds typed references to the views of the bus-route screen and the static entry points that
 * produce them. Callers either inflate layout_busroute through an inflate overload or wrap an
 * already inflated view through bind. Each overload without a component argument supplies the
 * default data-binding component and forwards to its counterpart, which passes the layout resource
 * to the ViewDataBinding base class. A concrete subclass locates each view and hands it to the
 * protected constructor, so every field is set once and stays final.
 */
package com.valdelio.buscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class LayoutBusrouteBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buslineMainLayout;

  @NonNull
  public final Button busrouteBtnDowntop;

  @NonNull
  public final Button busrouteBtnFavorite;

  @NonNull
  public final Button busrouteBtnMap;

  @NonNull
  public final Button busrouteBtnRefresh;

  @NonNull
  public final Button busrouteBtnTime;

  @NonNull
  public final Button busrouteBtnTopdown;

  @NonNull
  public final LinearLayout busrouteLayoutBusinfo;

  @NonNull
  public final LinearLayout busrouteLayoutTopbar;

  @NonNull
  public final TextView busrouteTvFirst;

  @NonNull
  public final TextView busrouteTvFirstTitle;

  @NonNull
  public final TextView busrouteTvLast;

  @NonNull
  public final TextView busrouteTvLastTitle;

  @NonNull
  public final TextView busrouteTvStartend;

  @NonNull
  public final TextView busrouteTvTerm;

  @NonNull
  public final TextView busrouteTvTermTitle;

  @NonNull
  public final TextView busrouteTvTitle;

  /**
   * Unlike the other fields, this one holds the binding of the included empty-state layout rather
   * than a plain view, and it is the only one annotated nullable, so code using it should allow
   * for null.
   */
  @Nullable
  public final LayoutEmptyBinding emptyLayout;

  @NonNull
  public final PullToRefreshListView listviewSearchBusline;

  @NonNull
  public final RelativeLayout showLayout;

  /**
   * Only subclasses call this, passing views they have already located in the inflated hierarchy;
   * _localFieldCount goes to the base class as the number of observed local fields the subclass
   * tracks.
   */
  protected LayoutBusrouteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buslineMainLayout, Button busrouteBtnDowntop, Button busrouteBtnFavorite,
      Button busrouteBtnMap, Button busrouteBtnRefresh, Button busrouteBtnTime,
      Button busrouteBtnTopdown, LinearLayout busrouteLayoutBusinfo,
      LinearLayout busrouteLayoutTopbar, TextView busrouteTvFirst, TextView busrouteTvFirstTitle,
      TextView busrouteTvLast, TextView busrouteTvLastTitle, TextView busrouteTvStartend,
      TextView busrouteTvTerm, TextView busrouteTvTermTitle, TextView busrouteTvTitle,
      LayoutEmptyBinding emptyLayout, PullToRefreshListView listviewSearchBusline,
      RelativeLayout showLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buslineMainLayout = buslineMainLayout;
    this.busrouteBtnDowntop = busrouteBtnDowntop;
    this.busrouteBtnFavorite = busrouteBtnFavorite;
    this.busrouteBtnMap = busrouteBtnMap;
    this.busrouteBtnRefresh = busrouteBtnRefresh;
    this.busrouteBtnTime = busrouteBtnTime;
    this.busrouteBtnTopdown = busrouteBtnTopdown;
    this.busrouteLayoutBusinfo = busrouteLayoutBusinfo;
    this.busrouteLayoutTopbar = busrouteLayoutTopbar;
    this.busrouteTvFirst = busrouteTvFirst;
    this.busrouteTvFirstTitle = busrouteTvFirstTitle;
    this.busrouteTvLast = busrouteTvLast;
    this.busrouteTvLastTitle = busrouteTvLastTitle;
    this.busrouteTvStartend = busrouteTvStartend;
    this.busrouteTvTerm = busrouteTvTerm;
    this.busrouteTvTermTitle = busrouteTvTermTitle;
    this.busrouteTvTitle = busrouteTvTitle;
    this.emptyLayout = emptyLayout;
    this.listviewSearchBusline = listviewSearchBusline;
    this.showLayout = showLayout;
  }

  @NonNull
  public static LayoutBusrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the new hierarchy is added to root
    // or root only supplies layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_busroute, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutBusrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here: the base class inflates the layout resource and returns its
    // binding, typed by the explicit type argument.
    return ViewDataBinding.<LayoutBusrouteBinding>inflateInternal(inflater, R.layout.layout_busroute, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBusrouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component, giving a hierarchy with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_busroute, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutBusrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached hierarchy whose root the caller must
    // add to a container.
    return ViewDataBinding.<LayoutBusrouteBinding>inflateInternal(inflater, R.layout.layout_busroute, null, false, component);
  }

  public static LayoutBusrouteBinding bind(@NonNull View view) {
    // For a view already inflated from layout_busroute, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutBusrouteBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id and returns it as a ViewDataBinding,
    // hence the cast.
    return (LayoutBusrouteBinding)bind(component, view, R.layout.layout_busroute);
  }
}
