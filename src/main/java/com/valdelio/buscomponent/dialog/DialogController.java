/*
 * Base dialog fragment whose content layout and cancelability come from its arguments, under the
 * keys "viewId" and "isCancelable". onCreate reads them, onCreateView inflates that layout id, and
 * onViewCreated then calls the subclass hook initContentView, so subclasses can look up views
 * there or later. show is wrapped so that a failure while showing is logged rather than thrown.
 */
package com.valdelio.buscomponent.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valdelio.buscomponent.R;

public abstract class DialogController extends DialogFragment {

	private int mViewResourceId = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 marks a missing layout id; cancelability defaults to true when its key is absent.
		mViewResourceId = getArguments().getInt("viewId", -1);
		
		if (mViewResourceId == -1) {
			dismissAllowingStateLoss();
		}
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MessageDialog);
		setCancelable(getArguments().getBoolean("isCancelable", true));

	}

	public DialogController() {
        super();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mViewResourceId, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	initContentView();
    }

    public abstract void initContentView();

    public abstract void setProgress(int progress);

    public abstract void setMaxProgress(int maxProgress);

    @Override    
    public void show(FragmentManager fm, String tag) {
    	try {
    		super.show(fm, tag);
    	} catch (Exception e) {
    		Log.e("valdelio", e.getMessage());
    	}
    }
}
