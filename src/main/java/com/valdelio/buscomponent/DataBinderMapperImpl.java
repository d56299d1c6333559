/*
 * Turns an inflated view of one of seven layouts into its generated binding object, after checking
 * that the view's tag matches that layout. A static SparseIntArray maps each layout resource id to
 * a local number from 1 to 7. getDataBinder switches on that number and compares the root view's
 * tag with the expected "layout/<name>_0" string. getLayoutId goes the other way, from such a tag
 * string back to a resource id, through a map held in a nested class that is loaded on first use.
 * convertBrIdToString names binding-variable ids, and collectDependencies returns the androidx
 * base-adapters mapper as the one dependency.
 */
package com.valdelio.buscomponent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdelio.buscomponent.databinding.LayoutBusrouteBindingImpl;
import com.valdelio.buscomponent.databinding.LayoutBusstopBindingImpl;
import com.valdelio.buscomponent.databinding.LayoutEmptyBindingImpl;
import com.valdelio.buscomponent.databinding.LayoutFavoriteBindingImpl;
import com.valdelio.buscomponent.databinding.LayoutFavoriteCategoryBindingImpl;
import com.valdelio.buscomponent.databinding.LayoutPreferenceBindingImpl;
import com.valdelio.buscomponent.databinding.LayoutSearchBuslineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key it does not hold, so 0 means "not a layout of this
     * mapper", and the local numbers start at 1 to stay distinct from it.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
    /**
     * Names for the local numbers; the static block and the switch use the same literal values, so
     * a change to a number must be made in all three places.
     */
    private static final int LAYOUT_LAYOUTBUSROUTE = 1;
    private static final int LAYOUT_LAYOUTBUSSTOP = 2;
    private static final int LAYOUT_LAYOUTEMPTY = 3;
    private static final int LAYOUT_LAYOUTFAVORITE = 4;
    private static final int LAYOUT_LAYOUTFAVORITECATEGORY = 5;
    private static final int LAYOUT_LAYOUTPREFERENCE = 6;
    private static final int LAYOUT_LAYOUTSEARCHBUSLINE = 7;

    static {
        // Each put pairs a layout resource id with its local number, for example
        // R.layout.layout_busstop with 2, which then selects case 2 in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_busroute, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_busstop, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_favorite, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_favorite_category, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_preference, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_search_busline, 7);
    }

    /**
     * Returns null for a layout id outside the seven, throws if the view has no tag or the wrong
     * tag, and otherwise builds the binding. For example, R.layout.layout_empty maps to 3, so the
     * tag must equal "layout/layout_empty_0" to get a LayoutEmptyBindingImpl.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout id gives 0 here and skips straight to the final return null.
        if (localizedLayoutId >= 1) {
            Object tag = view.getTag();
            // The tag is what ties the view to a layout, so a view without one cannot be bound and
            // fails below.
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1:
                        // equals is called on the literal, so a tag of any non-String type simply
                        // fails the match and reaches the exception instead of a cast error.
                        if ("layout/layout_busroute_0".equals(tag)) {
                            return new LayoutBusrouteBindingImpl(dataBindingComponent, view);
                        }
                        // append(Object) adds the tag's toString, so the message shows whatever
                        // the view actually carried.
                        StringBuilder busrouteError = new StringBuilder();
                        busrouteError.append("The tag for layout_busroute is invalid. Received: ");
                        busrouteError.append(tag);
                        throw new IllegalArgumentException(busrouteError.toString());
                    case 2:
                        if ("layout/layout_busstop_0".equals(tag)) {
                            return new LayoutBusstopBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder busstopError = new StringBuilder();
                        busstopError.append("The tag for layout_busstop is invalid. Received: ");
                        busstopError.append(tag);
                        throw new IllegalArgumentException(busstopError.toString());
                    case 3:
                        if ("layout/layout_empty_0".equals(tag)) {
                            return new LayoutEmptyBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder emptyError = new StringBuilder();
                        emptyError.append("The tag for layout_empty is invalid. Received: ");
                        emptyError.append(tag);
                        throw new IllegalArgumentException(emptyError.toString());
                    case 4:
                        if ("layout/layout_favorite_0".equals(tag)) {
                            return new LayoutFavoriteBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder favoriteError = new StringBuilder();
                        favoriteError.append("The tag for layout_favorite is invalid. Received: ");
                        favoriteError.append(tag);
                        throw new IllegalArgumentException(favoriteError.toString());
                    case 5:
                        if ("layout/layout_favorite_category_0".equals(tag)) {
                            return new LayoutFavoriteCategoryBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder favoriteCategoryError = new StringBuilder();
                        favoriteCategoryError.append("The tag for layout_favorite_category is invalid. Received: ");
                        favoriteCategoryError.append(tag);
                        throw new IllegalArgumentException(favoriteCategoryError.toString());
                    case 6:
                        if ("layout/layout_preference_0".equals(tag)) {
                            return new LayoutPreferenceBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder preferenceError = new StringBuilder();
                        preferenceError.append("The tag for layout_preference is invalid. Received: ");
                        preferenceError.append(tag);
                        throw new IllegalArgumentException(preferenceError.toString());
                    case 7:
                        if ("layout/layout_search_busline_0".equals(tag)) {
                            return new LayoutSearchBuslineBindingImpl(dataBindingComponent, view);
                        }
                        StringBuilder searchBuslineError = new StringBuilder();
                        searchBuslineError.append("The tag for layout_search_busline is invalid. Received: ");
                        searchBuslineError.append(tag);
                        throw new IllegalArgumentException(searchBuslineError.toString());
                }
            } else {
                // Only reached for a known layout whose view has no tag at all.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every case from 1 to 7 returns or throws, so only layout ids missing from the lookup
        // reach this line.
        return null;
    }

    /**
     * Never builds a binding. It returns null when views is null or empty, when the layout is
     * unknown, or when the first view has a tag, and it throws only for a known layout whose first
     * view has no tag. Views after the first are not examined.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The lookup is assigned inside the condition, so a tag that is absent from the map and a
        // null tag both give 0.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        // For example, "layout/layout_favorite_0" gives R.layout.layout_favorite.
        return tmpVal.intValue();
    }

    public String convertBrIdToString(int localizedId) {
        // SparseArray.get returns null for an id it does not hold, so every id except 0 gives
        // null.
        return InnerBrLookup.sKeys.get(localizedId);
    }

    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call, sized for its single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Kept in a nested class so that its static block runs only when convertBrIdToString first
     * touches sKeys.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            SparseArray<String> keys = new SparseArray<>(1);
            // sKeys is set before the puts, and all of them run inside this static block, so no
            // caller sees a partly filled array.
            sKeys = keys;
            keys.put(0, "_all");
        }
    }

    /**
     * These keys must match, letter for letter, the tag strings compared in getDataBinder;
     * otherwise getLayoutId and getDataBinder disagree about the same view.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            HashMap<String, Integer> keys = new HashMap<>(7);
            sKeys = keys;
            keys.put("layout/layout_busroute_0", R.layout.layout_busroute);
            keys.put("layout/layout_busstop_0", R.layout.layout_busstop);
            keys.put("layout/layout_empty_0", R.layout.layout_empty);
            keys.put("layout/layout_favorite_0", R.layout.layout_favorite);
            keys.put("layout/layout_favorite_category_0", R.layout.layout_favorite_category);
            keys.put("layout/layout_preference_0", R.layout.layout_preference);
            keys.put("layout/layout_search_busline_0", R.layout.layout_search_busline);
        }
    }
}
