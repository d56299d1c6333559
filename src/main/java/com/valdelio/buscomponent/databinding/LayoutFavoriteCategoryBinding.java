/*
 * Exposes the views of the category tab strip layout as typed final fields: three tab containers,
 * each with a text view, plus the strip that holds them. Static factories inflate the layout or
 * bind an existing view, and each one routes through ViewDataBinding so the right concrete
 * subclass is built. The favorites screen binding also reaches this layout as a nested include.
 */
package com.valdelio.buscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;

public abstract class LayoutFavoriteCategoryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout favoriteAllTab;

  @NonNull
  public final TextView favoriteAllTextview;

  @NonNull
  public final LinearLayout favoriteBuslineTab;

  @NonNull
  public final TextView favoriteBuslineTextview;

  @NonNull
  public final LinearLayout favoriteBusstopTab;

  @NonNull
  public final TextView favoriteBusstopTextview;

  /**
   * The outer strip view; the layout root itself is held privately by the subclass.
   */
  @NonNull
  public final LinearLayout segmentedLayout;

  /**
   * The subclass passes a local field count of 0, because this layout observes nothing.
   */
  protected LayoutFavoriteCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout favoriteAllTab, TextView favoriteAllTextview,
      LinearLayout favoriteBuslineTab, TextView favoriteBuslineTextview,
      LinearLayout favoriteBusstopTab, TextView favoriteBusstopTextview,
      LinearLayout segmentedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoriteAllTab = favoriteAllTab;
    this.favoriteAllTextview = favoriteAllTextview;
    this.favoriteBuslineTab = favoriteBuslineTab;
    this.favoriteBuslineTextview = favoriteBuslineTextview;
    this.favoriteBusstopTab = favoriteBusstopTab;
    this.favoriteBusstopTextview = favoriteBusstopTextview;
    this.segmentedLayout = segmentedLayout;
  }

  @NonNull
  public static LayoutFavoriteCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFavoriteCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFavoriteCategoryBinding>inflateInternal(inflater, R.layout.layout_favorite_category, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFavoriteCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFavoriteCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach return a detached root.
    return ViewDataBinding.<LayoutFavoriteCategoryBinding>inflateInternal(inflater, R.layout.layout_favorite_category, null, false, component);
  }

  public static LayoutFavoriteCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFavoriteCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from layout_favorite_category, or the base lookup cannot produce this
    // type.
    return (LayoutFavoriteCategoryBinding)bind(component, view, R.layout.layout_favorite_category);
  }
}
