/*
 * Backs a favorites list screen by loading one tab's favorites from FavoriteDB into a single list
 * that the list adapter also holds, so reloads and reorders change what the adapter shows. A tap
 * either hands the item back as a result to a ForResultActivity during transfer search, or opens a
 * route or stop screen using the class names and arguments that subclasses supply. A long press
 * opens an edit/delete box whose buttons write to the database and then refresh the list.
 * onInitDataBase must have run before the reorder, tab-load and long-press handlers, since
 * mFavoriteDB starts null.
 */
package com.valdelio.buscomponent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.activity.BaseDrawerFragmentActivity;
import com.valdelio.buscomponent.activity.ForResultActivity;
import com.valdelio.buscomponent.adapter.AdapterDefaultFavorite;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.control.UpdateMessageBox;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.ToastUtil;
import com.valdelio.buscomponent.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultFavoriteFragment extends BaseFavoriteFragment implements ViewHolder.OnIsModifyModeListener {

    /**
     * The adapter built in onCreateListViewAdapter holds this same instance, so it is cleared and
     * refilled in place; assigning a new list would leave the adapter showing stale rows.
     */
    private List<FavoriteData> mFavoriteList = new ArrayList<>();

    private FavoriteDB mFavoriteDB = null;

    // 자식 클래스를 설정할 것
    protected abstract String getBusStopFragmentClassName();

    protected abstract String getBusRouteFragmentClassName();

    protected abstract Intent getTransSearchResultData(FavoriteData favoriteData);

    protected abstract Bundle getBusStopArgument(FavoriteData favoriteData);

    protected abstract Bundle getBusLineArgument(FavoriteData favoriteData);

    protected List<FavoriteData> getFavoriteDataList(){
        return mFavoriteList;
    }

    @Override
    protected int getDragHandlerId() {
        return R.id.favorite_img;
    }

    @Override
    protected int getFavoriteCount() {
        return mFavoriteList == null ? 0 : mFavoriteList.size();
    }

    @Override
    protected void onInitDataBase() {
        mFavoriteDB = new FavoriteDB(getAttachedActivity());
    }

    @Override
    protected void onUpdateFavoriteList() {
        if (mFavoriteList == null) {
            return;
        }

        // The list's current order is what gets saved as the favorite sequence, and the toast
        // reports whether the save succeeded.
        boolean result = mFavoriteDB.updateFavoriteSeq(mFavoriteList);

        if (result) {
            ToastUtil.show(getAttachedActivity(), "즐겨찾기 순서변경 완료");
        }
        else {
            ToastUtil.show(getAttachedActivity(), "즐겨찾기 순서변경 실패");
        }
    }

    @Override
    protected void openEnvironment() {
        // Returns early when the fragment is not added; the cast below assumes the host is a
        // BaseDrawerFragmentActivity and throws ClassCastException for any other host.
        if (!isAdded()) {
            return;
        }

        ((BaseDrawerFragmentActivity) getAttachedActivity()).openDrawer();
    }

    @Override
    protected void onChangeFavoriteTab(FavoriteTabs favoriteTab) {
        // Cleared first, so if the query below throws, the list stays empty instead of showing the
        // previous tab.
        mFavoriteList.clear();

        try {
            List<FavoriteData> favoriteDataList;

            // During transfer search the requested tab is ignored and bus stop favorites are
            // loaded instead.
            if (isTransSearch()) {
                // 승차구간, 하차구간 설정인 경우 정류장 즐겨찾기만 보여준다.
                favoriteDataList = mFavoriteDB.selectFavorite(FavoriteTabs.BusStop.getValue());
            } else {
                favoriteDataList = mFavoriteDB.selectFavorite(favoriteTab.getValue());
            }

            // If the select throws, the catch asks BusAppManager to force-update the favorite DB
            // file and leaves the list empty; nothing is reloaded here.
            mFavoriteList.addAll(favoriteDataList);
        } catch (Exception e) {
            // 즐겨찾기 정보 확인 실패시 강제로 DB파일 갱신 시도
            BusAppManager.getInstance().forceUpdateFavoriteDbFile();
        }
    }

    @Override
    protected void onFavoriteListItemClick(AdapterView adapterView, View view, int position, long id) {
        FavoriteData favoriteData = (FavoriteData) adapterView.getItemAtPosition(position);
        // Result mode needs both transfer search and a ForResultActivity host; in transfer search
        // under any other host the tap falls through to normal navigation.
        if (isTransSearch() && getAttachedActivity() instanceof ForResultActivity) {
            Intent intent = getTransSearchResultData(favoriteData);
            ((ForResultActivity) getAttachedActivity()).setFragmentResult(intent);
        } else {
            Bundle bundle = null;

            // Only the BusLine type opens the route screen; every other type is treated as a bus
            // stop.
            if (favoriteData.getType() == BaseFavoriteFragment.FavoriteTabs.BusLine.getValue()) {
                bundle = getBusLineArgument(favoriteData);

                // A null bundle from the subclass cancels the tap without any message.
                if (bundle == null) {
                    return;
                }

                // 버스경로
                navigateFragment(getBusRouteFragmentClassName(), bundle);
            } else {
                bundle = getBusStopArgument(favoriteData);

                if (bundle == null) {
                    return;
                }

                // 버스정류장
                navigateFragment(getBusStopFragmentClassName(), bundle);
            }
        }
    }

    @Override
    protected void onFavoriteListItemLongClick(AdapterView adapterView, View view, int position, long l) {
        final FavoriteData favoriteData = (FavoriteData) adapterView.getItemAtPosition(position);
        // The item is passed as the box's param and cast back in each callback; the positive
        // button renames it to the entered text by row id, the negative button deletes it, and
        // both refresh the list whatever the result.
        UpdateMessageBox.show(getAttachedActivity(), "즐겨찾기 수정", favoriteData.getTitle(), favoriteData, "수정", "삭제", new UpdateMessageBox.iUpdateMessageBoxResult() {
            @Override
            public void onPostiveListener(Object param, String msg) {
                FavoriteData favoriteData = (FavoriteData) param;
                boolean result = mFavoriteDB.updateFavorite(favoriteData.getRowid(), msg);
                if (result) {
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 수정 완료");
                } else {
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 수정 실패");
                }

                refreshListView();
            }

            @Override
            public void onNegativeListener(Object param, String msg) {
                FavoriteData favoriteData = (FavoriteData) param;
                boolean result = mFavoriteDB.deleteFavorite(favoriteData.getRowid());
                if (result) {
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 삭제 완료");
                } else {
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 삭제 실패");
                }

                refreshListView();
            }
        });
    }

    @Override
    protected ArrayAdapter onCreateListViewAdapter() {
        // Passes this as the modify-mode listener so each row can ask isModifyMode.
        return new AdapterDefaultFavorite(getAttachedActivity(), R.layout.adapter_favorite, mFavoriteList, this);
    }

    @Override
    public boolean isModifyMode() {
        return isModify();
    }
}
