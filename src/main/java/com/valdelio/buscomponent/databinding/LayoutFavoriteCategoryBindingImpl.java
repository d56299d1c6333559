/*
 * Fills an eight-slot array through mapBindings, casts each slot into the parent's fields in the
 * constructor and keeps the root privately. There are no variables, includes or observed fields.
 * Binding therefore only sets one dirty bit, and executeBindings only clears it.
 */
package com.valdelio.buscomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;

public class LayoutFavoriteCategoryBindingImpl extends LayoutFavoriteCategoryBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Null because this layout includes no other layouts.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is the root and slots 1 to 7 follow this id order, which the casts in the
		// constructor must match.
		sViewsWithIds.put(R.id.segmented_layout, 1);
		sViewsWithIds.put(R.id.favorite_all_tab, 2);
		sViewsWithIds.put(R.id.favorite_all_textview, 3);
		sViewsWithIds.put(R.id.favorite_busline_tab, 4);
		sViewsWithIds.put(R.id.favorite_busline_textview, 5);
		sViewsWithIds.put(R.id.favorite_busstop_tab, 6);
		sViewsWithIds.put(R.id.favorite_busstop_textview, 7);
	}
	// views
	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public LayoutFavoriteCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}
	private LayoutFavoriteCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero observable slots, which fits with onFieldChange always returning false.
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[2]
			, (android.widget.TextView) bindings[3]
			, (android.widget.LinearLayout) bindings[4]
			, (android.widget.TextView) bindings[5]
			, (android.widget.LinearLayout) bindings[6]
			, (android.widget.TextView) bindings[7]
			, (android.widget.LinearLayout) bindings[1]
			);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0x1 is the only flag; while it is set, hasPendingBindings returns true until
				// executeBindings clears it.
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// No variables exist; returns true without storing anything.
		boolean variableSet = true;
		return variableSet;
	}
}
