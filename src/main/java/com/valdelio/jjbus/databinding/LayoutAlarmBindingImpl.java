/*
 * Fills LayoutAlarmBinding from an inflated layout_alarm tree. mapBindings gathers the root and
 * the five id-tagged views into a six-slot array in one pass, and the private constructor casts
 * each slot to its field. With no variables or expressions, binding state is one dirty bit. The
 * constructor sets it, requestRebind acts on it and executeBindings clears it, all under the
 * instance lock.
 */
package com.valdelio.jjbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.jjbus.R;

public class LayoutAlarmBindingImpl extends LayoutAlarmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.jjbus_alarm_description, 1);
        sViewsWithIds.put(R.id.jjbus_alarm_bus, 2);
        sViewsWithIds.put(R.id.jjbus_alarm_busstop, 3);
        sViewsWithIds.put(R.id.jjbus_alarm_remaintime, 4);
        sViewsWithIds.put(R.id.jjbus_alarm_button, 5);
    }
    // all bindings start out dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final LinearLayout rootLayout;

    public LayoutAlarmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: one for the root plus one for each of the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indexes follow the id table: for example, jjbus_alarm_button is slot 5 and
        // jjbus_alarm_description is slot 1. There are 0 observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings has already read, then setRootTag stores this binding on
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
