/*
 * Exposes the views of the preferences layout as typed final fields: a row container for each
 * setting, text views for the current values, two switches from a third-party material design
 * library and a close image. Static factories inflate the layout or bind a view already inflated
 * from it. Each one ends in a ViewDataBinding helper that chooses the concrete subclass, so
 * callers get this abstract type fully populated. Nothing here observes data; the fields are plain
 * view references.
 */
package com.valdelio.buscomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;
import com.gc.materialdesign.views.Switch;

public abstract class LayoutPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout prfAppinfo;

  @NonNull
  public final LinearLayout prfArrivalStyle;

  @NonNull
  public final TextView prfArrivalStyleValue;

  @NonNull
  public final ImageView prfClose;

  @NonNull
  public final LinearLayout prfCommunity;

  @NonNull
  public final LinearLayout prfDbUpdate;

  @NonNull
  public final LinearLayout prfFavoriteBackup;

  @NonNull
  public final LinearLayout prfFavoriteLoad;

  @NonNull
  public final LinearLayout prfFavoriteReset;

  @NonNull
  public final LinearLayout prfNotice;

  @NonNull
  public final LinearLayout prfOrder;

  @NonNull
  public final TextView prfOrderValue;

  @NonNull
  public final LinearLayout prfPrivacy;

  @NonNull
  public final LinearLayout prfTabMinimize;

  /**
   * This is the material design library's Switch imported above, not android.widget.Switch, so use
   * it as that library's type.
   */
  @NonNull
  public final Switch prfTabMinimizeSwitch;

  @NonNull
  public final LinearLayout prfTerm;

  @NonNull
  public final LinearLayout prfTextSize;

  @NonNull
  public final TextView prfTextSizeValue;

  @NonNull
  public final LinearLayout prfVoiceAlarm;

  @NonNull
  public final Switch prfVoiceAlarmSwitch;

  /**
   * Parameters follow alphabetical field order rather than the order of slots in the mapped array,
   * so the subclass maps each slot to its argument explicitly.
   */
  protected LayoutPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout prfAppinfo, LinearLayout prfArrivalStyle, TextView prfArrivalStyleValue,
      ImageView prfClose, LinearLayout prfCommunity, LinearLayout prfDbUpdate,
      LinearLayout prfFavoriteBackup, LinearLayout prfFavoriteLoad, LinearLayout prfFavoriteReset,
      LinearLayout prfNotice, LinearLayout prfOrder, TextView prfOrderValue,
      LinearLayout prfPrivacy, LinearLayout prfTabMinimize, Switch prfTabMinimizeSwitch,
      LinearLayout prfTerm, LinearLayout prfTextSize, TextView prfTextSizeValue,
      LinearLayout prfVoiceAlarm, Switch prfVoiceAlarmSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.prfAppinfo = prfAppinfo;
    this.prfArrivalStyle = prfArrivalStyle;
    this.prfArrivalStyleValue = prfArrivalStyleValue;
    this.prfClose = prfClose;
    this.prfCommunity = prfCommunity;
    this.prfDbUpdate = prfDbUpdate;
    this.prfFavoriteBackup = prfFavoriteBackup;
    this.prfFavoriteLoad = prfFavoriteLoad;
    this.prfFavoriteReset = prfFavoriteReset;
    this.prfNotice = prfNotice;
    this.prfOrder = prfOrder;
    this.prfOrderValue = prfOrderValue;
    this.prfPrivacy = prfPrivacy;
    this.prfTabMinimize = prfTabMinimize;
    this.prfTabMinimizeSwitch = prfTabMinimizeSwitch;
    this.prfTerm = prfTerm;
    this.prfTextSize = prfTextSize;
    this.prfTextSizeValue = prfTextSizeValue;
    this.prfVoiceAlarm = prfVoiceAlarm;
    this.prfVoiceAlarmSwitch = prfVoiceAlarmSwitch;
  }

  @NonNull
  public static LayoutPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPreferenceBinding>inflateInternal(inflater, R.layout.layout_preference, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach give a detached root.
    return ViewDataBinding.<LayoutPreferenceBinding>inflateInternal(inflater, R.layout.layout_preference, null, false, component);
  }

  public static LayoutPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPreferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup keys on layout_preference, so the view must come from that layout for the
    // cast to hold.
    return (LayoutPreferenceBinding)bind(component, view, R.layout.layout_preference);
  }
}
