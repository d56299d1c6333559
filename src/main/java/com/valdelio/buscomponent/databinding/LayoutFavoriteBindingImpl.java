/*
 * Maps the inflated favorites view tree into an indexed array, hands the typed views to the parent
 * class and tracks two included bindings so their updates rebind this one. A change in an include
 * reaches onFieldChange and becomes a dirty bit. requestRebind then schedules executeBindings,
 * which clears the bits and runs the includes' pending work. The layout declares no variables, so
 * all binding work is passed on to the two includes.
 */
package com.valdelio.buscomponent.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.BR;
import com.valdelio.buscomponent.R;

public class LayoutFavoriteBindingImpl extends LayoutFavoriteBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Nine slots in all: index 0 is the root, 1 the list container, 2 and 3 the includes, and
		// 4 to 8 the views found by id.
		sIncludes = new ViewDataBinding.IncludedLayouts(9);
		// Registers the category include as a child of slot 0 and stores it in slot 2.
		sIncludes.setIncludes(0, 
				new String[] {"layout_favorite_category"},
				new int[] {2},
				new int[] {R.layout.layout_favorite_category});
		// The empty-state include sits inside slot 1, the list container, and is stored in slot 3.
		sIncludes.setIncludes(1, 
				new String[] {"layout_empty"},
				new int[] {3},
				new int[] {R.layout.layout_empty});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.favorite_layout_topbar, 4);
		sViewsWithIds.put(R.id.topbar_title_textview, 5);
		sViewsWithIds.put(R.id.favorite_btn_env, 6);
		sViewsWithIds.put(R.id.favorite_btn_modify, 7);
		sViewsWithIds.put(R.id.favorite_listview, 8);
	}
	// views
	@NonNull
	private final android.widget.LinearLayout mboundView0;

	public LayoutFavoriteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the root once and fills the array, so every cast below depends on the
		// slot plan in the static block.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private LayoutFavoriteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The count of 2 reserves local field ids 0 and 1, which onFieldChange matches to the
		// category and empty bindings.
		super(bindingComponent, root, 2
			, (android.widget.Button) bindings[6]
			, (android.widget.Button) bindings[7]
			, (com.valdelio.buscomponent.databinding.LayoutEmptyBinding) bindings[3]
			, (android.widget.LinearLayout) bindings[4]
			, (android.widget.RelativeLayout) bindings[1]
			, (com.mobeta.android.dslv.DragSortListView) bindings[8]
			, (com.valdelio.buscomponent.databinding.LayoutFavoriteCategoryBinding) bindings[2]
			, (android.widget.TextView) bindings[5]
			);
		// Registering an included binding as contained makes this binding its parent, which is how
		// its changes reach onFieldChange.
		setContainedBinding(this.favoriteEmptyLayout);
		// This view has no id entry, so mapBindings found it by its binding tag; the tag is
		// cleared once the view is captured.
		this.favoriteListLayout.setTag(null);
		setContainedBinding(this.layoutFavoriteCategory);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// Marks everything dirty so the first frame performs a full bind.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Sets only bit 2, the general invalidation bit in the flag map; the includes are
				// invalidated separately on the next lines.
				mDirtyFlags = 0x4L;
		}
		layoutFavoriteCategory.invalidateAll();
		favoriteEmptyLayout.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Own flags are checked first, then each include, so a pending change in either nested
		// layout also counts as pending here.
		if (layoutFavoriteCategory.hasPendingBindings()) {
			return true;
		}
		if (favoriteEmptyLayout.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Forwarded so the includes observe with the same lifecycle owner as this binding.
		layoutFavoriteCategory.setLifecycleOwner(lifecycleOwner);
		favoriteEmptyLayout.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeLayoutFavoriteCategory((com.valdelio.buscomponent.databinding.LayoutFavoriteCategoryBinding) object, fieldId);
			case 1 :
				return onChangeFavoriteEmptyLayout((com.valdelio.buscomponent.databinding.LayoutEmptyBinding) object, fieldId);
		}
		return false;
	}
	private boolean onChangeLayoutFavoriteCategory(LayoutFavoriteCategoryBinding LayoutFavoriteCategory, int fieldId) {
		// Only a change to the whole binding counts. For example, onFieldChange(0, category,
		// BR._all) sets bit 0x1 and returns true so a rebind is scheduled. Any other field id
		// returns false.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeFavoriteEmptyLayout(LayoutEmptyBinding LayoutFavoriteEmptyLayout, int fieldId) {
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// Flags are cleared before the nested work runs, so a change arriving during it sets a
			// fresh bit.
			mDirtyFlags = 0;
		}
		executeBindingsOn(layoutFavoriteCategory);
		executeBindingsOn(favoriteEmptyLayout);
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): layout_favorite_category
        flag 1 (0x2L): favorite_empty_layout
        flag 2 (0x4L): null
    flag mapping end*/
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// No variables are declared; nothing is stored and true is returned for any id.
		boolean variableSet = true;
		return variableSet;
	}
}
