/*
 * Wraps a view tree inflated from the appinfo_layout resource and gives typed, non-null access to
 * its seventeen views: fourteen text views, one image view and two linear layouts. Callers get an
 * instance in one of two ways. They can inflate a fresh tree through one of the static inflate
 * overloads, or attach to a tree that is already inflated through bind. Every path hands the work
 * to ViewDataBinding with the layout id. The fields are final and set once in the constructor, so
 * a holder can keep them for the life of the view.
 */
package com.valdelio.jjbus.databinding;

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

import com.valdelio.jjbus.R;

public abstract class AppinfoLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView cnfAppname;
    @NonNull
    public final TextView cnfDbInfo;
    @NonNull
    public final TextView cnfDbLast;
    @NonNull
    public final TextView cnfDbNow;
    @NonNull
    public final TextView cnfDesc;
    @NonNull
    public final TextView cnfDevEmail;
    @NonNull
    public final TextView cnfDevInfo;
    @NonNull
    public final TextView cnfDevName;
    @NonNull
    public final ImageView cnfIcon;
    @NonNull
    public final TextView cnfRefInfo;
    @NonNull
    public final TextView cnfRefLink1;
    @NonNull
    public final TextView cnfRefLink2;
    @NonNull
    public final TextView cnfRefName1;
    @NonNull
    public final TextView cnfRefName2;
    @NonNull
    public final TextView cnfVersion;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Only subclasses call this. The views arrive already looked up, in the same order as the
     * fields, and _localFieldCount tells the base class how many observable fields it must track.
     */
    protected AppinfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView cnfAppname, TextView cnfDbInfo, TextView cnfDbLast, TextView cnfDbNow,
            TextView cnfDesc, TextView cnfDevEmail, TextView cnfDevInfo, TextView cnfDevName,
            ImageView cnfIcon, TextView cnfRefInfo, TextView cnfRefLink1, TextView cnfRefLink2,
            TextView cnfRefName1, TextView cnfRefName2, TextView cnfVersion,
            LinearLayout linearLayout1, LinearLayout linearLayout2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnfAppname = cnfAppname;
        this.cnfDbInfo = cnfDbInfo;
        this.cnfDbLast = cnfDbLast;
        this.cnfDbNow = cnfDbNow;
        this.cnfDesc = cnfDesc;
        this.cnfDevEmail = cnfDevEmail;
        this.cnfDevInfo = cnfDevInfo;
        this.cnfDevName = cnfDevName;
        this.cnfIcon = cnfIcon;
        this.cnfRefInfo = cnfRefInfo;
        this.cnfRefLink1 = cnfRefLink1;
        this.cnfRefLink2 = cnfRefLink2;
        this.cnfRefName1 = cnfRefName1;
        this.cnfRefName2 = cnfRefName2;
        this.cnfVersion = cnfVersion;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
    }

    @NonNull
    public static AppinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated tree is added to root. When it is false, root
        // only supplies layout parameters, as with LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.appinfo_layout and returns the binding for its root
        // view; component may be null.
        return ViewDataBinding.<AppinfoLayoutBinding>inflateInternal(inflater, R.layout.appinfo_layout, root, attachToRoot, component);
    }

    @NonNull
    public static AppinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters on the root element of appinfo_layout are not
        // applied until the caller adds binding.getRoot() to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<AppinfoLayoutBinding>inflateInternal(inflater, R.layout.appinfo_layout, null, false, component);
    }

    /**
     * The view must be the root of a tree inflated from appinfo_layout; the default component is
     * used.
     */
    public static AppinfoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppinfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up or creates the binding for this view and layout id, and the cast
        // relies on that layout being appinfo_layout.
        return (AppinfoLayoutBinding)bind(component, view, R.layout.appinfo_layout);
    }
}
