/*
 * Builds the concrete bus-route binding by mapping the inflated hierarchy into a twenty-slot
 * array, casting each slot to the type the parent constructor expects, and nesting the empty-state
 * binding as a child. The layout declares no variables, so the binding work is a 64-bit dirty mask
 * plus forwarding of invalidation, pending checks, lifecycle owner and binding execution to the
 * included layout. Construction ends with invalidateAll, so a first rebind is always requested.
 */
package com.valdelio.buscomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.BR;
import com.valdelio.buscomponent.R;

public class LayoutBusrouteBindingImpl extends LayoutBusrouteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twenty slots: slot 0 is the root, slot 1 the container holding the include, slot 2 the
        // included empty layout, and slots 3 to 19 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The view in slot 1 contains one include of layout_empty, whose binding is placed in slot
        // 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_empty"},
            new int[] {2},
            new int[] {R.layout.layout_empty});
        // Maps each view id to its slot so mapBindings can place views it finds by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.busroute_layout_businfo, 3);
        sViewsWithIds.put(R.id.busroute_tv_startend, 4);
        sViewsWithIds.put(R.id.busroute_tv_first_title, 5);
        sViewsWithIds.put(R.id.busroute_tv_first, 6);
        sViewsWithIds.put(R.id.busroute_tv_last_title, 7);
        sViewsWithIds.put(R.id.busroute_tv_last, 8);
        sViewsWithIds.put(R.id.busroute_tv_term_title, 9);
        sViewsWithIds.put(R.id.busroute_tv_term, 10);
        sViewsWithIds.put(R.id.busroute_btn_favorite, 11);
        sViewsWithIds.put(R.id.busroute_btn_map, 12);
        sViewsWithIds.put(R.id.busroute_btn_time, 13);
        sViewsWithIds.put(R.id.busroute_btn_topdown, 14);
        sViewsWithIds.put(R.id.busroute_btn_downtop, 15);
        sViewsWithIds.put(R.id.busroute_layout_topbar, 16);
        sViewsWithIds.put(R.id.busroute_tv_title, 17);
        sViewsWithIds.put(R.id.busroute_btn_refresh, 18);
        sViewsWithIds.put(R.id.listview_search_busline, 19);
    }

    public LayoutBusrouteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy once and returns the filled slot array, which the
        // private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LayoutBusrouteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order; for example
        // busrouteBtnDowntop is second but reads slot 15. The literal 1 is the count of observed
        // local fields, the included empty layout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (com.valdelio.buscomponent.databinding.LayoutEmptyBinding) bindings[2]
            , (com.handmark.pulltorefresh.library.PullToRefreshListView) bindings[19]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root and the slot-1 container have no id entry above, so their tags are reset to
        // null once they are mapped.
        this.buslineMainLayout.setTag(null);
        // Registers the included binding as observed so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.emptyLayout);
        this.showLayout.setTag(null);
        // Stores this binding on the root so a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2) alone, replacing a pending flag 0, since a full rebind covers
                // it.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so both levels rebind on the next pass.
        emptyLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this mask is non-zero, or failing that, if the child still has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (emptyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout follows the same lifecycle as this binding.
        emptyLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyLayout((com.valdelio.buscomponent.databinding.LayoutEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyLayout(com.valdelio.buscomponent.databinding.LayoutEmptyBinding EmptyLayout, int fieldId) {
        // Only a whole-binding change of the child marks flag 0; for example a mask of 0 becomes
        // 0x1 and true asks for a rebind, while any other field id returns false.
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
            // The mask is cleared under the lock before the child runs, so flags set by changes
            // during that run are kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(emptyLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
