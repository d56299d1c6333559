/*
 * Adapts the shared settings screen: it makes the arrival-style option visible, opens
 * AppInfoActivity for app info, deletes every stored favorite on reset and gives backup files a
 * fixed name prefix.
 */
package com.valdelio.jjbus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.fragment.BasePreferenceFragment;
import com.valdelio.jjbus.activity.AppInfoActivity;

public class PreferenceFragment extends BasePreferenceFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewBinding.prfArrivalStyle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doAppInfo()
    {
        Intent intent = new Intent(getAttachedActivity(), AppInfoActivity.class);
        // CLEAR_TOP brings back an existing AppInfoActivity in this task instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected boolean onResetFavorite()
    {
        // The FavoriteDB delete result is returned as the outcome of the reset.
        FavoriteDB db = new FavoriteDB(getAttachedActivity());
        return db.deleteAllFavorite();
    }

    @Override
    protected String getFavoriteBackupFilePrefix()
    {
        return "jjbus_favorite_backup";
    }

}
