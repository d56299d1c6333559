/*
 * ArrayAdapter base that inflates the given layout for new rows and passes every row, new or
 * recycled, to getListItemView. getViewHolder caches child views in a SparseArray kept as the row
 * view's tag, so findViewById runs once per id per row view.
 */
package com.valdelio.buscomponent.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valdelio.buscomponent.util.PreferencesUtil;

import java.util.List;

/**
 * ListView를 쉽게 사용 할 수 있도록 도우미 역할
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

	int mResourceId;
	
	public BaseListAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		mResourceId = resource;
	}

	/**
	 * Returns the stored fontSize preference, or 1 when it is missing or reading it throws.
	 */
	protected int getFontSize() {
		int size = 1;
		try {
			size = PreferencesUtil.getPreferenceInt(getContext(),"fontSize",1);
		} catch (Exception e) {
		}
		return size;
	}
	/**
	 * The row's tag must be unused or this SparseArray, or the cast fails; an id that is not found
	 * caches null, so its lookup repeats on each call.
	 */
	protected <T extends View> T getViewHolder(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();

		if(holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}

		View targetView = holder.get(id);
		if(targetView == null) {
			targetView = convertView.findViewById(id);
			holder.put(id, targetView);
		}
		return (T) targetView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Passing the parent with false applies its layout params without attaching, as the
			// ListView adds the row itself.
			convertView = inflater.inflate(mResourceId, parent, false);
		}
		return getListItemView(position, convertView, parent);
	}
	
	//override method
	protected abstract View getListItemView(int position, View convertView, ViewGroup parent);
}
