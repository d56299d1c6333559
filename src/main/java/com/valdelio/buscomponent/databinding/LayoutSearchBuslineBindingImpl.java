/*
 * Concrete binding for layout_search_busline that locates its views once and forwards rebinding to
 * the included empty-state binding. Static tables map the view ids and the include to fixed slots
 * in the array that mapBindings fills, and the private constructor reads those slots into the base
 * fields. A long of dirty flags records pending work, guarded by synchronizing on this.
 * invalidateAll sets it, onFieldChange marks it and executeBindings clears it, and each of them
 * also reaches the nested binding.
 */
package com.valdelio.buscomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.BR;
import com.valdelio.buscomponent.R;

public class LayoutSearchBuslineBindingImpl extends LayoutSearchBuslineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots in all: slot 0 is the root, slot 1 the list container, slot 2 the included empty
    // layout placed inside slot 1, and slots 3 to 8 the views with ids listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
            new String[] {"layout_empty"},
            new int[] {2},
            new int[] {R.layout.layout_empty});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_busline_layout_topbar, 3);
    sViewsWithIds.put(R.id.search_busline_topbar_title_textview, 4);
    sViewsWithIds.put(R.id.search_busline_layout_tab, 5);
    sViewsWithIds.put(R.id.search_busline_edit_layout, 6);
    sViewsWithIds.put(R.id.search_busline_edit_search, 7);
    sViewsWithIds.put(R.id.listview_search_busline, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutSearchBuslineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root's tree and fills a 9-element array using the two static tables.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LayoutSearchBuslineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves local field 0 for the included binding registered below.
    super(bindingComponent, root, 1
      , (android.widget.ListView) bindings[8]
      , (android.widget.LinearLayout) bindings[6]
      , (android.widget.EditText) bindings[7]
      , (com.valdelio.buscomponent.databinding.LayoutEmptyBinding) bindings[2]
      , (android.widget.RelativeLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.TextView) bindings[4]
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    // Registers the included binding as local field 0, so its changes arrive in onFieldChange.
    setContainedBinding(this.searchBuslineEmptyLayout);
    this.searchBuslineLayoutListview.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 (0x2) stands for a full rebind; it sits above the single mapped flag for the
        // included layout.
        mDirtyFlags = 0x2L;
    }
    searchBuslineEmptyLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding also counts, even when this binding's own flags are
    // clear.
    if (searchBuslineEmptyLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so any id is accepted and nothing is stored.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    searchBuslineEmptyLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeSearchBuslineEmptyLayout((com.valdelio.buscomponent.databinding.LayoutEmptyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchBuslineEmptyLayout(com.valdelio.buscomponent.databinding.LayoutEmptyBinding SearchBuslineEmptyLayout, int fieldId) {
    // Only a whole-binding change (BR._all) marks flag 0; any other field id is reported as
    // unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the nested binding runs, so changes that arrive in the meantime
        // set fresh bits.
        mDirtyFlags = 0;
    }
    executeBindingsOn(searchBuslineEmptyLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): searchBuslineEmptyLayout
    flag mapping end*/
}
