/*
 * Base fragment that keeps its attaching activity as a fallback for getActivity and stays
 * registered for shared-preference changes only between onResume and onPause. It also offers
 * helpers used by subclasses: navigation through a tab host activity, typed view lookup, building
 * map points and launching the map screen, and hiding the keyboard. isFirst reports true until the
 * fragment has been paused once.
 */
package com.valdelio.buscomponent.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.activity.BaseTabFragmentActivity;
import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.map.ParcelableMapLineInfo;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.valdelio.buscomponent.model.IViewClass;
import com.valdelio.buscomponent.util.ToastUtil;

import java.util.ArrayList;

public class BaseFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Cleared in onPause, so it stays true only through the first resumed period.
     */
    private boolean mIsFirst = true;
    /**
     * Kept so helpers still have an activity when getActivity returns null, such as after
     * detaching.
     */
    private FragmentActivity attachedActivity = null;

    protected boolean isFirst(){
        return mIsFirst;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps callbacks limited to the resumed
        // period and balances the pair.
        PreferenceManager.getDefaultSharedPreferences(getAttachedActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(getAttachedActivity()).unregisterOnSharedPreferenceChangeListener(this);
        mIsFirst = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be a FragmentActivity; any other context throws
        // ClassCastException.
        this.attachedActivity = (FragmentActivity) context;
    }

    protected String getRString(int id){
        return getAttachedActivity().getResources().getString(id);
    }

    /**
     * Prefers the live activity and falls back to the one stored in onAttach, which may be null if
     * the fragment was never attached.
     */
    protected FragmentActivity getAttachedActivity(){
        FragmentActivity activity = getActivity();
        if(activity == null){
            activity = this.attachedActivity;
        }

        return activity;
    }

    /**
     * Removes only this fragment. Allowing state loss lets this run even after the activity has
     * saved its state.
     */
    protected void finish(){
        getAttachedActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    protected void navigateFragment(String clazz){
        navigateFragment(clazz, null);
    }

    /**
     * Does nothing unless the host is a BaseTabFragmentActivity. The class name must be a fully
     * qualified Fragment subclass that the factory can instantiate.
     */
    protected void navigateFragment(String clazz, Bundle arguments){
        if(getAttachedActivity() instanceof BaseTabFragmentActivity){
            FragmentManager fragmentManager = getAttachedActivity().getSupportFragmentManager();
            FragmentFactory fragmentFactory = fragmentManager.getFragmentFactory();
            // the app's class loader is needed to find the app's fragment classes
            Fragment fragment =  fragmentFactory.instantiate(getAttachedActivity().getClassLoader(), clazz);
            if(arguments != null ){
                fragment.setArguments(arguments);
            }

            ((BaseTabFragmentActivity)getAttachedActivity()).addFragment(fragment);
        }
    }

    /**
     * Looks up by resource id and casts to the requested type; a missing view gives null, and a
     * wrong type throws ClassCastException.
     */
    protected <E extends View> E getView(IViewClass viewClass, Class<E> type){
        View v = getView().findViewById(viewClass.getId());
        return type.cast(v);
    }

    protected <E extends View> E getView(View view, IViewClass viewClass, Class<E> type){
        View v = view.findViewById(viewClass.getId());
        return type.cast(v);
    }

    /**
     * Unlike the id-based overloads, this one finds the view whose tag is the IViewClass object
     * itself, then casts to the type it declares.
     */
    protected <T> T getView(IViewClass viewClass) {
        return (T) viewClass.getType().cast(getView().findViewWithTag(viewClass));
    }

    /**
     * Copies the arguments into a new parcelable point and stores the marker as its int value.
     */
    protected ParcelableMapPointInfo getGeoPointData(int id, String name, String direction, double lon, double lat, Enums.Markers markType){
        ParcelableMapPointInfo pointInfo = new ParcelableMapPointInfo();
        pointInfo.id = id;
        pointInfo.name = name;
        pointInfo.direction = direction;
        pointInfo.lon = lon;
        pointInfo.lat = lat;
        pointInfo.marker = markType.getValue();

        return pointInfo;
    }

    /**
     * Null lists are left out of the intent. Any failure while building or starting it is reported
     * as a toast instead of being thrown.
     */
    protected void startMapActivity(ArrayList<ParcelableMapPointInfo> point, ArrayList<ParcelableMapLineInfo> line) {
        try {
            Intent intent = new Intent(getAttachedActivity(), MapV2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if(point != null){
                intent.putExtra("point_data", point);
            }

            if(line != null){
                intent.putExtra("line_data", line);
            }
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(getAttachedActivity(), "지도 준비중 에러가 발생하였습니다");
        }
    }

    /**
     * Empty by default; subclasses override it to react to preference changes while resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    /**
     * Falls back to the activity's support manager when the fragment has none, and returns null
     * only if no activity is available either.
     */
    public FragmentManager getHostFragmentManager() {
        FragmentManager parent = getFragmentManager();

        if(parent == null) {
            FragmentActivity attached = getAttachedActivity();
            if (attached != null) {
                parent = attached.getSupportFragmentManager();
            }
        }
        return parent;
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden for the whole window whichever
     * view has focus.
     */
    protected void hideKeyboard(){
        View view = getAttachedActivity().getWindow().getDecorView();

        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the outer instance, for use inside lambdas or inner classes where this refers to
     * something else.
     */
    protected Fragment getFragment(){
        return BaseFragment.this;
    }
}
