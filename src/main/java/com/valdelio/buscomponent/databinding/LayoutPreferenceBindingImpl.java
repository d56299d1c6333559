/*
 * mapBindings walks the inflated preferences tree once into a 21-slot array, guided by the id
 * table built in the static block. The constructor casts each slot into the parent's fields and
 * keeps the root, a material design library ScrollView, privately. With no variables, includes or
 * observed fields, binding comes down to setting and clearing a single dirty bit.
 */
package com.valdelio.buscomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.R;

public class LayoutPreferenceBindingImpl extends LayoutPreferenceBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// This screen includes no other layouts.
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slot 0 is the root and ids take slots 1 to 20 in this order; each slot must agree with a
		// cast in the constructor, e.g. prf_close at slot 1 feeds the ImageView argument.
		sViewsWithIds.put(R.id.prf_close, 1);
		sViewsWithIds.put(R.id.prf_appinfo, 2);
		sViewsWithIds.put(R.id.prf_notice, 3);
		sViewsWithIds.put(R.id.prf_community, 4);
		sViewsWithIds.put(R.id.prf_term, 5);
		sViewsWithIds.put(R.id.prf_privacy, 6);
		sViewsWithIds.put(R.id.prf_text_size, 7);
		sViewsWithIds.put(R.id.prf_text_size_value, 8);
		sViewsWithIds.put(R.id.prf_order, 9);
		sViewsWithIds.put(R.id.prf_order_value, 10);
		sViewsWithIds.put(R.id.prf_arrival_style, 11);
		sViewsWithIds.put(R.id.prf_arrival_style_value, 12);
		sViewsWithIds.put(R.id.prf_tab_minimize, 13);
		sViewsWithIds.put(R.id.prf_tab_minimize_switch, 14);
		sViewsWithIds.put(R.id.prf_voice_alarm, 15);
		sViewsWithIds.put(R.id.prf_voice_alarm_switch, 16);
		sViewsWithIds.put(R.id.prf_db_update, 17);
		sViewsWithIds.put(R.id.prf_favorite_reset, 18);
		sViewsWithIds.put(R.id.prf_favorite_backup, 19);
		sViewsWithIds.put(R.id.prf_favorite_load, 20);
	}
	// views
	@NonNull
	private final com.gc.materialdesign.views.ScrollView mboundView0;

	public LayoutPreferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 21 is the root plus the twenty views found by id.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
	}
	private LayoutPreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the parent's alphabetical parameter order, so slot numbers jump:
		// prfAppinfo comes from slot 2, and prfArrivalStyle from slot 11.
		super(bindingComponent, root, 0
			, (android.widget.LinearLayout) bindings[2]
			, (android.widget.LinearLayout) bindings[11]
			, (android.widget.TextView) bindings[12]
			, (android.widget.ImageView) bindings[1]
			, (android.widget.LinearLayout) bindings[4]
			, (android.widget.LinearLayout) bindings[17]
			, (android.widget.LinearLayout) bindings[19]
			, (android.widget.LinearLayout) bindings[20]
			, (android.widget.LinearLayout) bindings[18]
			, (android.widget.LinearLayout) bindings[3]
			, (android.widget.LinearLayout) bindings[9]
			, (android.widget.TextView) bindings[10]
			, (android.widget.LinearLayout) bindings[6]
			, (android.widget.LinearLayout) bindings[13]
			, (com.gc.materialdesign.views.Switch) bindings[14]
			, (android.widget.LinearLayout) bindings[5]
			, (android.widget.LinearLayout) bindings[7]
			, (android.widget.TextView) bindings[8]
			, (android.widget.LinearLayout) bindings[15]
			, (com.gc.materialdesign.views.Switch) bindings[16]
			);
		this.mboundView0 = (com.gc.materialdesign.views.ScrollView) bindings[0];
		// Clears the binding tag on the root once mapBindings has located it.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// The single flag bit: set here and cleared only in executeBindings.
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
		// Nothing is observed, so no change ever marks this binding dirty.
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
