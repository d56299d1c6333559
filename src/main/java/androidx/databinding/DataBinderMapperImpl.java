/*
 * Merges several binding mappers into one. The constructor fills mMappers depth-first: the jjbus
 * mapper, then its dependencies, then the buscomponent mapper and any of its dependencies not
 * already listed. Every lookup walks mMappers in that order and returns the first answer that is
 * not null or 0. An earlier mapper therefore shadows a later one for the same layout id or tag.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's merged mapper, the one DataBindingUtil uses: it asks the app's mapper, the buscomponent
 * mapper and their dependencies in turn, and the first that knows the layout builds the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Search order for every lookup; only the constructor fills it, and nothing changes it
     * afterwards.
     */
    private final List<DataBinderMapper> mMappers = new ArrayList<>();
    /**
     * Mapper classes already in mMappers. A dependency reachable from both app mappers is listed
     * once, and recursion through a dependency cycle ends.
     */
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();

    public DataBinderMapperImpl() {
        // The jjbus mapper is added first, so its layouts and tags are searched before those of
        // buscomponent.
        addMapper(new com.valdelio.jjbus.DataBinderMapperImpl());
        addMapper(new com.valdelio.buscomponent.DataBinderMapperImpl());
    }

    /**
     * Adds the mapper once per class, then its dependencies.
     */
    private void addMapper(DataBinderMapper mapper) {
        // Set.add returns false for a class already seen, which skips both the mapper and its
        // dependencies. A mapper is always listed before its own dependencies.
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /**
     * Null means no mapper owns layoutId. A mapper that owns the layout but rejects the view's tag
     * throws, and that ends the search.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(dataBindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(dataBindingComponent, views, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Here 0 stands for "unknown", so the first mapper that returns a non-zero id wins.
     */
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
