/*
 * Exposes the views of the favorites screen layout as typed final fields, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory ends in a ViewDataBinding helper that picks the concrete subclass for the layout, so
 * callers get this abstract type with every field already filled. Two fields hold included
 * sub-layouts and are bindings themselves, which gives access to the views inside those
 * sub-layouts.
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
import com.mobeta.android.dslv.DragSortListView;

public abstract class LayoutFavoriteBinding extends ViewDataBinding {
  @NonNull
  public final Button favoriteBtnEnv;

  @NonNull
  public final Button favoriteBtnModify;

  /**
   * Holds the binding of an included sub-layout, not a view; reach its own views through this
   * object.
   */
  @NonNull
  public final LayoutEmptyBinding favoriteEmptyLayout;

  @NonNull
  public final LinearLayout favoriteLayoutTopbar;

  @NonNull
  public final RelativeLayout favoriteListLayout;

  @NonNull
  public final DragSortListView favoriteListview;

  /**
   * Also a nested binding, for the category tab strip included in this layout.
   */
  @NonNull
  public final LayoutFavoriteCategoryBinding layoutFavoriteCategory;

  @NonNull
  public final TextView topbarTitleTextview;

  /**
   * Subclasses pass in views they have already located; the local field count tells the base class
   * how many observable slots to reserve for change tracking.
   */
  protected LayoutFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button favoriteBtnEnv, Button favoriteBtnModify, LayoutEmptyBinding favoriteEmptyLayout,
      LinearLayout favoriteLayoutTopbar, RelativeLayout favoriteListLayout,
      DragSortListView favoriteListview, LayoutFavoriteCategoryBinding layoutFavoriteCategory,
      TextView topbarTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteBtnEnv = favoriteBtnEnv;
    this.favoriteBtnModify = favoriteBtnModify;
    this.favoriteEmptyLayout = favoriteEmptyLayout;
    this.favoriteLayoutTopbar = favoriteLayoutTopbar;
    this.favoriteListLayout = favoriteListLayout;
    this.favoriteListview = favoriteListview;
    this.layoutFavoriteCategory = layoutFavoriteCategory;
    this.topbarTitleTextview = topbarTitleTextview;
  }

  @NonNull
  public static LayoutFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as the app-wide default, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFavoriteBinding>inflateInternal(inflater, R.layout.layout_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, so the returned root is detached from any parent.
    return ViewDataBinding.<LayoutFavoriteBinding>inflateInternal(inflater, R.layout.layout_favorite, null, false, component);
  }

  public static LayoutFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_favorite, because the base bind
    // finds the subclass by that layout id.
    return (LayoutFavoriteBinding)bind(component, view, R.layout.layout_favorite);
  }
}
