// Stand-in for Android-PullToRefresh's (com.handmark.pulltorefresh) PullToRefreshBase, which no registry
// serves: a vertical layout holding an indicator row above the wrapped view. Pulling down past a small
// distance while the view is at its top, or setRefreshing(), shows the indicator and calls the listener;
// onRefreshComplete() hides it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView mIndicator;
    private final T mRefreshableView;
    private final int mPullDistance;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mDownY = -1;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER);
        mIndicator.setVisibility(GONE);
        addView(mIndicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True while the wrapped view shows its first row at the top, so a pull down means refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return label -> mIndicator.setText(label);
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mIndicator.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = isReadyForPull() ? event.getY() : -1;
        }
        // The touches are taken from the child only when a drag that began at the list's top moves
        // down by more than a quarter of mPullDistance. At density 2 that is 96 / 4 = 24 px.
        return event.getAction() == MotionEvent.ACTION_MOVE && mDownY >= 0 && event.getY() - mDownY > mPullDistance / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release at least mPullDistance below the down point starts a refresh, for example 96
        // px at density 2; a shorter pull only ends the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP && mDownY >= 0 && event.getY() - mDownY >= mPullDistance) {
            setRefreshing();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mDownY = -1;
        }
        return mDownY >= 0;
    }
}
