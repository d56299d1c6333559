/*
 * Fills AppinfoLayoutBinding from an inflated appinfo_layout tree. The constructor walks the tree
 * once, puts the views whose ids appear in a static id-to-slot table into an array, and passes
 * them to the parent as typed fields. The layout declares no variables or expressions, so binding
 * state is a single dirty bit. The constructor sets it, requestRebind schedules executeBindings,
 * and executeBindings clears it, always under the instance lock.
 */
package com.valdelio.jjbus.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.jjbus.R;

public class AppinfoLayoutBindingImpl extends AppinfoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout1, 1);
        sViewsWithIds.put(R.id.cnf_icon, 2);
        sViewsWithIds.put(R.id.linearLayout2, 3);
        sViewsWithIds.put(R.id.cnf_appname, 4);
        sViewsWithIds.put(R.id.cnf_version, 5);
        sViewsWithIds.put(R.id.cnf_desc, 6);
        sViewsWithIds.put(R.id.cnf_dev_info, 7);
        sViewsWithIds.put(R.id.cnf_dev_name, 8);
        sViewsWithIds.put(R.id.cnf_dev_email, 9);
        sViewsWithIds.put(R.id.cnf_db_info, 10);
        sViewsWithIds.put(R.id.cnf_db_now, 11);
        sViewsWithIds.put(R.id.cnf_db_last, 12);
        sViewsWithIds.put(R.id.cnf_ref_info, 13);
        sViewsWithIds.put(R.id.cnf_ref_name1, 14);
        sViewsWithIds.put(R.id.cnf_ref_link1, 15);
        sViewsWithIds.put(R.id.cnf_ref_name2, 16);
        sViewsWithIds.put(R.id.cnf_ref_link2, 17);
    }
    // all bindings start out dirty
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Root of the tree, taken from slot 0; no field in the parent exposes it.
     */
    @NonNull
    private final ScrollView rootScrollView;

    public AppinfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 is one slot for the root plus the 17 ids in sViewsWithIds. No
        // layouts are included, since sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AppinfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable fields to listen to. Each cast
        // index follows sViewsWithIds: for example, cnf_appname is slot 4 and cnf_db_info is slot
        // 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the plain tag on the root, which mapBindings has already read. setRootTag then
        // stores this binding on root so it can be found from the view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with bit 0, the only bit this binding uses.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change never asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views. Clearing the flag makes hasPendingBindings
            // return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
