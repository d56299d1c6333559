/*
 * Hosts a reorderable favourites list with three filter tabs (all, bus line, bus stop), leaving
 * data loading, counting, saving and row handling to subclasses through the abstract hooks.
 * Selecting a tab runs tabSelect, which marks the matching tab view, stores currentTab and calls
 * doChangeFavoriteTab; that asks the subclass to switch data, then shows either the list or the
 * empty view based on getFavoriteCount. Reorder mode is toggled by the modify button, only on the
 * All tab, and enables dragging. Leaving that mode calls onUpdateFavoriteList. The isTransSearch
 * flag hides the tab bar and both buttons, and it survives recreation through the saved-state
 * bundle.
 */
package com.valdelio.buscomponent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.activity.BaseDrawerFragmentActivity;
import com.valdelio.buscomponent.databinding.LayoutFavoriteBinding;
import com.valdelio.buscomponent.util.AnimationUtil;
import com.valdelio.buscomponent.util.ToastUtil;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFavoriteFragment extends BaseFragment implements DragSortListView.DropListener,
        DragSortListView.RemoveListener {
    /**
     * Tab views in the order All, BusLine, BusStop; each carries its FavoriteTabs value as its
     * tag, which tabSelect matches by identity.
     */
    private List<View> favoriteTabs = null;
    /**
     * True while reorder mode is on; subclasses read it through isModify().
     */
    private boolean isModify = false;
    private boolean isTransSearch = false;
    private FavoriteTabs currentTab = null;
    private ArrayAdapter listViewAdapter = null;
    private DragSortController dragSortController = null;

    protected LayoutFavoriteBinding viewBinding = null;

    /**
     * A saved bundle takes priority over fragment arguments, so the flag survives recreation even
     * if arguments are absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            this.isTransSearch = savedInstanceState.getBoolean("isTransSearch", false);
        } else if (getArguments() != null) {
            this.isTransSearch = getArguments().getBoolean("isTransSearch", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_favorite, container, false);
        View view = viewBinding.getRoot();
        initTabs(view);

        return viewBinding.getRoot();
    }

    /**
     * Runs after onCreateView, so the binding and tab views already exist; list setup must come
     * before any tabSelect call, which uses the adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initButtons();
        initListView();
        if(this.isTransSearch){
            viewBinding.layoutFavoriteCategory.segmentedLayout.setVisibility(View.GONE);
            viewBinding.favoriteBtnEnv.setVisibility(View.GONE);
            viewBinding.favoriteBtnModify.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the tab index written by onSaveInstanceState. The index is used directly into
     * values(), so each enum's value must equal its declaration position. A missing key gives -1
     * and falls through to All.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitDataBase();

        if (savedInstanceState != null) {
            int savedState = savedInstanceState.getInt("tab", -1);
            if (savedState > -1) {
                this.currentTab = FavoriteTabs.values()[savedState];
            }
        }

        if (this.currentTab == null) {
            this.currentTab = FavoriteTabs.All;
        }
    }

    /**
     * Re-applies the current tab on every resume, which also reloads the subclass data and
     * refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        tabSelect(currentTab);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentTab != null) {
            outState.putInt("tab", currentTab.getValue());
        }
        outState.putBoolean("isTransSearch", this.isTransSearch);
    }

    /**
     * The item is taken out and reinserted at the target index; e.g. [A,B,C] with drop(0,2)
     * becomes [B,C] and then [B,C,A].
     */
    @Override
    public void drop(int from, int to) {
        if (from != to) {
            Object item = listViewAdapter.getItem(from);
            listViewAdapter.remove(item);
            listViewAdapter.insert(item, to);
        }
    }

    @Override
    public void remove(int which) {
        listViewAdapter.remove(listViewAdapter.getItem(which));
    }

    private void initButtons() {
        viewBinding.favoriteBtnModify.setOnClickListener((v) -> {
            favoriteButtonClick(Enums.FavoriteButtonType.MODIFY);
        });

        viewBinding.favoriteBtnEnv.setOnClickListener((v) -> {
            favoriteButtonClick(Enums.FavoriteButtonType.ENVIRONMENT);
        });
    }

    private void initListView() {
        DragSortListView listView = viewBinding.favoriteListview;
        viewBinding.favoriteEmptyLayout.emptyMessage.setText("등록된 즐겨찾기가 없습니다");
        listView.setDropListener(this);
        this.dragSortController = buildController(listView);

        listViewAdapter = onCreateListViewAdapter();

        listView.setFloatViewManager(dragSortController);
        listView.setOnTouchListener(dragSortController);
        // Dragging stays off until reorder mode turns it on in favoriteButtonClick.
        listView.setDragEnabled(false);
        listView.setMaxScrollSpeed(0.5f);
        listView.setFloatAlpha(0.5f);
        listView.setDragScrollStart(0.33f);
        listView.setEmptyView(viewBinding.favoriteEmptyLayout.emptyLayout);

        listView.setAdapter(listViewAdapter);

        listView.setOnItemClickListener(this::onFavoriteListItemClick);
        // Returning true consumes the long press so no click follows it.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            onFavoriteListItemLongClick(parent, view, position, id);
            return true;
        });
    }

    private void initTabs(View view) {
        View allTab = view.findViewById(R.id.favorite_all_tab);
        View busLineTab = view.findViewById(R.id.favorite_busline_tab);
        View busStopTab = view.findViewById(R.id.favorite_busstop_tab);

        allTab.setTag(FavoriteTabs.All);
        busLineTab.setTag(FavoriteTabs.BusLine);
        busStopTab.setTag(FavoriteTabs.BusStop);

        // Tapping the tab that is already current does nothing, which avoids reloading the same
        // data.
        View.OnClickListener onClickListener = v -> {
            if (v.getTag() == null) {
                return;
            }

            if (v.getTag() instanceof FavoriteTabs) {
                FavoriteTabs tab = (FavoriteTabs) v.getTag();
                if (currentTab == tab) {
                    return;
                }

                tabSelect(tab);
            }
        };

        allTab.setOnClickListener(onClickListener);
        busLineTab.setOnClickListener(onClickListener);
        busStopTab.setOnClickListener(onClickListener);

        favoriteTabs = new ArrayList<>();
        favoriteTabs.add(allTab);
        favoriteTabs.add(busLineTab);
        favoriteTabs.add(busStopTab);
    }

    /**
     * Only the view whose tag matches updates currentTab and triggers the data change. If no tag
     * matches, every tab is deselected and currentTab keeps its old value.
     */
    private void tabSelect(FavoriteTabs tab) {
        for (View tabView : favoriteTabs) {
            if (tab == tabView.getTag()) {
                tabView.setSelected(true);
                currentTab = tab;
                doChangeFavoriteTab(tab);
            } else {
                tabView.setSelected(false);
            }
        }
    }

    /**
     * The subclass hook runs first so getFavoriteCount reflects the new tab before the list or
     * empty view is chosen.
     */
    private void doChangeFavoriteTab(FavoriteTabs tab) {
        onChangeFavoriteTab(tab);

        if (getFavoriteCount() > 0) {
            AnimationUtil.setViewVisibility(viewBinding.favoriteListview, View.VISIBLE);
            AnimationUtil.setViewVisibility(viewBinding.favoriteEmptyLayout.emptyLayout, View.GONE);
        } else {
            AnimationUtil.setViewVisibility(viewBinding.favoriteListview, View.GONE);
            AnimationUtil.setViewVisibility(viewBinding.favoriteEmptyLayout.emptyLayout, View.VISIBLE);
        }

        listViewAdapter.notifyDataSetChanged();
        listViewAdapter.notifyDataSetInvalidated();
    }

    /**
     * In MODIFY, the label and drag flag are computed from the state before the toggle, so
     * entering the mode enables dragging. Leaving it disables dragging and saves the new order
     * through onUpdateFavoriteList. Tabs other than All only show a toast.
     */
    private void favoriteButtonClick(Enums.FavoriteButtonType type) {
        switch (type) {
            case MODIFY:
                if (currentTab != FavoriteTabs.All) {
                    ToastUtil.show(getAttachedActivity(), "전체에서만 변경이 가능합니다");
                    return;
                }

                viewBinding.favoriteBtnModify.setText(isModify ? "순서변경" : "순서변경완료");
                viewBinding.favoriteListview.setDragEnabled(!isModify);

                if (this.isModify) {
                    this.isModify = !this.isModify;
                    onUpdateFavoriteList();
                } else {
                    this.isModify = !this.isModify;
                }

                // Redraws the visible rows so anything built from isModify() reflects the new
                // mode.
                viewBinding.favoriteListview.invalidateViews();
                return;

            case ENVIRONMENT:
                openEnvironment();
                return;

            default:
                return;
        }
    }

    /**
     * Drags start from the subclass's handle view as soon as it is dragged. Removal is disabled,
     * so only sorting is possible.
     */
    private DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(getDragHandlerId());
        controller.setClickRemoveId(0);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(DragSortController.ON_DRAG);
        controller.setRemoveMode(DragSortController.FLING_REMOVE);
        return controller;
    }

    /**
     * Only opens the drawer when the host is a BaseDrawerFragmentActivity; otherwise the button
     * does nothing.
     */
    protected void openEnvironment() {
        if (getAttachedActivity() instanceof BaseDrawerFragmentActivity) {
            ((BaseDrawerFragmentActivity) getAttachedActivity()).openDrawer();
        }
    }

    protected boolean isModify() {
        return this.isModify;
    }

    protected boolean isTransSearch(){
        return this.isTransSearch;
    }

    protected FavoriteTabs getCurrentTab() {
        return this.currentTab;
    }

    /**
     * Lets subclasses redraw after changing data without switching tabs.
     */
    protected void refreshListView() {
        doChangeFavoriteTab(getCurrentTab());
    }

    protected abstract void onInitDataBase();

    protected abstract int getDragHandlerId();

    protected abstract int getFavoriteCount();

    protected abstract void onUpdateFavoriteList();

    protected abstract ArrayAdapter onCreateListViewAdapter();

    protected abstract void onChangeFavoriteTab(FavoriteTabs tab);

    protected abstract void onFavoriteListItemClick(AdapterView<?> parent, View view, int position, long id);

    protected abstract void onFavoriteListItemLongClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * The int value is what is saved in the instance state and read back as an index into
     * values().
     */
    public enum FavoriteTabs {
        All(0), BusLine(1), BusStop(2);

        private int value;

        FavoriteTabs(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
