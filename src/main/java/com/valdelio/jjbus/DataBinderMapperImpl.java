/*
 * Generated mapper for the single binding layout in this module. getDataBinder checks the layout
 * id, then the root view's tag, before it builds LayoutAlarmBindingImpl. getLayoutId maps the tag
 * back to the layout resource. collectDependencies hands the base adapters mapper to the merged
 * mapper. The lookup tables live in nested holder classes, which load on first use.
 */
package com.valdelio.jjbus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.jjbus.databinding.LayoutAlarmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's own binding layout (layout_alarm) to its binding class. A view is accepted only if
 * its tag names the layout with the "_0" suffix.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps the resource id to a local index. SparseIntArray.get returns 0 for an unknown id, so
     * local indices start at 1 and 0 means "not ours".
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
    private static final int LAYOUT_LAYOUTALARM = 1;

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_alarm, LAYOUT_LAYOUTALARM);
    }

    /**
     * Returns null when the layout is not in this module. A missing tag throws RuntimeException and
     * any other tag throws IllegalArgumentException.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // For any other layout id this gives 0. The method then falls through to null, so the
        // merged mapper asks the next mapper.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId >= 1) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_LAYOUTALARM) {
                // Only the exact tag is accepted. With "layout/layout_alarm_0" the binding is
                // built; a tag for any other variant reaches the throw below.
                if ("layout/layout_alarm_0".equals(tag)) {
                    return new LayoutAlarmBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_alarm is invalid. Received: " + tag);
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array, an unknown layout, or a first view that has a
        // tag. It never builds a binding, and it throws only when the layout is known and the
        // first view has no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The assignment runs only for a non-null tag. A null or unknown tag gives 0, which the
        // merged mapper skips; "layout/layout_alarm_0" gives R.layout.layout_alarm.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public String convertBrIdToString(int localizedId) {
        // Only id 0 is known, and it maps to "_all". Any other id gives null from SparseArray.get.
        return InnerBrLookup.sKeys.get(localizedId);
    }

    public List<DataBinderMapper> collectDependencies() {
        // The merged mapper adds this dependency after this mapper, unless its class is already
        // listed.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * As holder classes, these tables are built only on first access, when the JVM initializes the
     * class.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            SparseArray<String> keys = new SparseArray<>(1);
            sKeys = keys;
            keys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            HashMap<String, Integer> keys = new HashMap<>(1);
            sKeys = keys;
            keys.put("layout/layout_alarm_0", R.layout.layout_alarm);
        }
    }
}
