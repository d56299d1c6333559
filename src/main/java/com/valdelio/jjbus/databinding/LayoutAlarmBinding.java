/*
 * Gives typed access to the five views of the layout_alarm resource, four text views and one image
 * button, through fields fixed at construction. The static inflate overloads create a fresh tree
 * with its binding. bind attaches to a tree already inflated from the same layout. All of them
 * hand the work to ViewDataBinding with the layout id.
 */
package com.valdelio.jjbus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdelio.jjbus.R;

public abstract class LayoutAlarmBinding extends ViewDataBinding {

    @NonNull
    public final TextView jjbusAlarmBus;
    @NonNull
    public final TextView jjbusAlarmBusstop;
    @NonNull
    public final ImageButton jjbusAlarmButton;
    @NonNull
    public final TextView jjbusAlarmDescription;
    @NonNull
    public final TextView jjbusAlarmRemaintime;

    /**
     * Subclasses call this with the views already looked up, in field order; _localFieldCount is
     * passed to the base class unchanged.
     */
    protected LayoutAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView jjbusAlarmBus, TextView jjbusAlarmBusstop, ImageButton jjbusAlarmButton,
            TextView jjbusAlarmDescription, TextView jjbusAlarmRemaintime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jjbusAlarmBus = jjbusAlarmBus;
        this.jjbusAlarmBusstop = jjbusAlarmBusstop;
        this.jjbusAlarmButton = jjbusAlarmButton;
        this.jjbusAlarmDescription = jjbusAlarmDescription;
        this.jjbusAlarmRemaintime = jjbusAlarmRemaintime;
    }

    @NonNull
    public static LayoutAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new tree to root; false only uses root for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutAlarmBinding>inflateInternal(inflater, R.layout.layout_alarm, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent and no attach, so the caller must add binding.getRoot() to a
        // container itself.
        return ViewDataBinding.<LayoutAlarmBinding>inflateInternal(inflater, R.layout.layout_alarm, null, false, component);
    }

    /**
     * The view must be the root of a layout_alarm tree; the default component is used.
     */
    public static LayoutAlarmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutAlarmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the base bind resolved layout_alarm for this view.
        return (LayoutAlarmBinding)bind(component, view, R.layout.layout_alarm);
    }
}
