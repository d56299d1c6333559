/*
 * Keeps a stack of fragments in page_layout, each added under a random UUID tag, with only the top
 * one attached. addFragment detaches the top and adds the new one; back removes the top and
 * re-attaches the one below. onSaveInstanceState detaches the top fragment before the state is
 * saved, and onResume attaches it again if it is still detached. The tag stack is not written to
 * the bundle; onCreate always starts it empty.
 */
package com.valdelio.buscomponent.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.valdelio.buscomponent.R;

import java.util.Stack;
import java.util.UUID;

public class StackFragmentActivity extends FragmentActivity {

    /**
     * Set in onCreate; addFragment needs it, so fragments can be added only after onCreate.
     */
    private FrameLayout mMainLayout = null;
    private Stack<String> mBackStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_stack);

        // 백스텍 정의
        mBackStack = new Stack<>();

        mMainLayout = findViewById(R.id.page_layout);
    }

    @Override
    public void onBackPressed() {
        // The tag is popped before the empty check. With no fragment, or when the last fragment is
        // popped, the activity handles back itself.
        String backTag = mBackStack.isEmpty() ? null : mBackStack.pop();

        // With [A, B], B is popped, [A] is not empty, so B is removed and A attached; with [A], A
        // is popped and the activity handles back.
        if (mBackStack.isEmpty()) {
            super.onBackPressed();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 현재 프레그먼트 remove
        Fragment currFragment = getSupportFragmentManager().findFragmentByTag(backTag);
        transaction.remove(currFragment);

        // 뒤로넘어갈 프레그먼트 attach
        showFragment(mBackStack, transaction);

        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 최상단 프레그먼트가 detach 상태면 다시 attach
        if (!mBackStack.isEmpty()) {
            String backtag = mBackStack.peek();

            Fragment backfragment = getSupportFragmentManager().findFragmentByTag(backtag);
            // Attaches only when onSaveInstanceState or addFragment left the top fragment
            // detached.
            if ( backfragment != null && backfragment.isDetached() ) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.attach(backfragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (!mBackStack.isEmpty()) {
            String backtag = mBackStack.peek();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Undone by onResume when the activity comes back.
            transaction.detach(getSupportFragmentManager().findFragmentByTag(backtag));
            transaction.commitAllowingStateLoss();
        }

        super.onSaveInstanceState(outState);
    }

    public void addFragment(Fragment fragment) {

        // 이전 프레그먼트 detach
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(!mBackStack.isEmpty()) {
            String backTag = mBackStack.peek();
            transaction.detach(getSupportFragmentManager().findFragmentByTag(backTag));
        }

        addFragment(fragment, mBackStack, transaction);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Push and add go into the caller's transaction, which the caller must commit.
     */
    public void addFragment(Fragment fragment, Stack<String> backStack, FragmentTransaction transaction){

        // 신규 프레그먼트 추가
        String tag = UUID.randomUUID().toString();
        transaction.add(mMainLayout.getId(), fragment, tag);

        backStack.push(tag);
    }

    /**
     * Only peeks; onBackPressed pops the current tag before calling this so the peeked tag is the
     * fragment below.
     */
    public void showFragment(Stack<String> backStack, FragmentTransaction transaction){

        // 백스텍에 저장해놓은 Fragment를 보여주는 코드
        String backtag = backStack.peek();

        Fragment backfragment = getSupportFragmentManager().findFragmentByTag(backtag);
        transaction.attach(backfragment);
    }
}
