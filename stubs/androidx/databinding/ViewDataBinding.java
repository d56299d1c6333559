// Stand-in for androidx.databinding:databinding-runtime's ViewDataBinding: the base of the checked-in
// binding classes. mapBindings walks an inflated layout and fills the binding slots from the tags the
// layouts carry ("layout/<name>_0" on a root, "binding_N"), from the ids in sViewsWithIds and from the
// IncludedLayouts, binding each included root through the app's mapper. Rebinds run on the main looper.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;

    /** The app declares no binding adapters and registers no observables, so only the root is kept. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The component and localFieldCount are ignored here. The library uses localFieldCount to
        // size the observers of the binding's observable fields.
        mRoot = root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** No binding observes LiveData, so there is nothing to tie to the owner. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** Nothing looks a binding up by its root view here. */
    protected void setRootTag(View view) {
    }

    /** An included binding rebinds as part of the binding that contains it. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.mContainingBinding = this;
        }
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This posts to the main looper at once, whereas the library waits for the next
        // Choreographer frame on current Android and skips the rebind while a lifecycle owner is
        // below STARTED.
        mUIThreadHandler.post(mRebindRunnable);
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        // The library calls rebind callbacks before executeBindings, which can halt it, and
        // notifies bound callbacks afterwards. Neither happens here.
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String name = (String) tag;
            if (isRoot && name.startsWith("layout/")) {
                index = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
            } else if (name.startsWith("binding_")) {
                index = Integer.parseInt(name.substring("binding_".length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] included = includes == null || index < 0 ? null : includes.layouts[index];
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int k = included == null ? -1 : indexOfIncluded(included, child.getTag());
            if (k >= 0) {
                bindings[includes.indexes[index][k]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][k]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The root of an included layout carries "layout/<included name>_0". */
    private static int indexOfIncluded(String[] included, Object tag) {
        // Only an included root tagged "_0" is matched, whereas the library binds every root of an
        // included merge layout. Here any further roots are mapped as ordinary children.
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/") || !((String) tag).endsWith("_0")) {
            return -1;
        }
        String name = ((String) tag).substring("layout/".length(), ((String) tag).length() - 2);
        for (int k = 0; k < included.length; k++) {
            if (included[k].equals(name)) {
                return k;
            }
        }
        return -1;
    }

    /** Per binding slot: the layouts included directly inside that view, and the slots their bindings fill. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
