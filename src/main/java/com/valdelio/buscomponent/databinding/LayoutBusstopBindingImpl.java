/*
 * Builds the concrete bus-stop binding by mapping the inflated hierarchy into sixteen slots and
 * casting each one to the type the parent constructor expects. One container view in slot 1 has no
 * field in the parent class, so it is kept in a private field here. With no declared variables,
 * binding reduces to a dirty mask and to forwarding invalidation, pending checks, lifecycle owner
 * and execution to the included empty layout. The constructor ends with invalidateAll, so a first
 * rebind is always requested.
 */
package com.valdelio.buscomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.BR;
import com.valdelio.buscomponent.R;

public class LayoutBusstopBindingImpl extends LayoutBusstopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: slot 0 is the root, slot 1 the container of the include, slot 2 the
        // included empty layout, and 3 to 15 the views with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include of layout_empty sits inside the slot-1 view and its binding fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty"},
            new int[] {2},
            new int[] {R.layout.layout_empty});
        // View id to slot; mapBindings uses it to place views found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.busstop_layout_topbar, 3);
        sViewsWithIds.put(R.id.busstop_topbar_title_textview, 4);
        sViewsWithIds.put(R.id.busstop_btn_around, 5);
        sViewsWithIds.put(R.id.busstop_btn_refresh, 6);
        sViewsWithIds.put(R.id.busstop_name, 7);
        sViewsWithIds.put(R.id.busstop_no, 8);
        sViewsWithIds.put(R.id.busstop_direction, 9);
        sViewsWithIds.put(R.id.busstop_layout_busstopinfo, 10);
        sViewsWithIds.put(R.id.busstop_btn_favorite, 11);
        sViewsWithIds.put(R.id.busstop_btn_map, 12);
        sViewsWithIds.put(R.id.busstop_btn_through, 13);
        sViewsWithIds.put(R.id.busstop_btn_sign, 14);
        sViewsWithIds.put(R.id.busstop_listview, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public LayoutBusstopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the sixteen-slot array in one walk of the hierarchy before the private
        // constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutBusstopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example
        // busstopBtnAround comes first and reads slot 5. The literal 1 counts the one observed
        // local field, the included empty layout.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (com.valdelio.buscomponent.databinding.LayoutEmptyBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the included binding so its changes arrive at onFieldChange as local field 0.
        setContainedBinding(this.busstopEmptyLayout);
        // The root and the slot-1 container have no id entry, so their tags are reset to null
        // after mapping.
        this.busstopMainLayout.setTag(null);
        // Assigned here because the parent class has no field for this container.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Lets a later bind call on the root return this same binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) alone marks a full rebind and replaces any pending flag 0.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, so both levels rebind.
        busstopEmptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this mask has any flag set, otherwise the child's answer decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (busstopEmptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included layout on the same lifecycle owner.
        busstopEmptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBusstopEmptyLayout((com.valdelio.buscomponent.databinding.LayoutEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBusstopEmptyLayout(com.valdelio.buscomponent.databinding.LayoutEmptyBinding BusstopEmptyLayout, int fieldId) {
        // Only BR._all from the child sets flag 0 (mask 0 becomes 0x1) and returns true to request
        // a rebind; other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the child executes, so changes raised during its run
            // set flags that remain.
            mDirtyFlags = 0;
        }
        executeBindingsOn(busstopEmptyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): busstopEmptyLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
