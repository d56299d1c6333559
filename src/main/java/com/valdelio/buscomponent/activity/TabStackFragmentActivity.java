/*
 * Keeps a separate fragment back stack for each tab in one activity, holding random tags of
 * fragments added to the main layout. A tab click goes through changeTab, which detaches the top
 * fragment of the old tab and then either reattaches the top of the new tab's stack or creates its
 * root fragment through onCreateTabFragment. Back presses pop the current tab's stack and, only at
 * its root, fall through to a double-press exit. addTab works only after onCreate has made the
 * maps, for example from inside onCreateTabLayout. onResume selects the first added tab when none
 * is current.
 */
package com.valdelio.buscomponent.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdelio.buscomponent.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;

public abstract class TabStackFragmentActivity extends BaseDrawerFragmentActivity {

    /**
     * Tab name to its clickable view; its keys are the only names changeTab accepts.
     */
    private HashMap<String, View> mTabMap;
    /**
     * Tab name to a stack of fragment tags whose top is the fragment shown for that tab; it is
     * saved and restored as a Serializable.
     */
    private HashMap<String, Stack<String>> mBackStack;
    private String mCurrentTabName = null;
    /**
     * First name given to addTab; onResume selects it when no tab is current yet.
     */
    private String mDefaultTabName = null;
    /**
     * Two back presses at a tab root within this many milliseconds finish the activity.
     */
    private final long FINSH_INTERVAL_TIME = 2000;
    private long backPressedTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabMap = new HashMap<>();
        mBackStack = new HashMap<>();

        // onCreateTabLayout runs after both maps exist, so it may call addTab for each tab view it
        // builds.
        mTabLayout.addView(onCreateTabLayout());

        // After a recreation the fragments come back by their tags, so each tab gets its saved
        // stack back and the saved tab is shown again instead of a new root.
        if (savedInstanceState != null && savedInstanceState.getSerializable("tabBackStack") != null) {
            mBackStack = (HashMap<String, Stack<String>>) savedInstanceState.getSerializable("tabBackStack");
            changeTab(savedInstanceState.getString("selectedTabName"));
        }
    }

    protected abstract View onCreateTabLayout();
    protected abstract Fragment onCreateTabFragment(String tabName);


    protected void addTab(final View tabLayout, final String tabName) {

        if (mDefaultTabName == null) {
            mDefaultTabName = tabName;
        }

        if (mTabMap.containsKey(tabName)) {
            throw new IllegalArgumentException(tabName + "is already added");
        }

        // Every click, including one on the selected tab, goes through changeTab, so clicking the
        // current tab resets its stack to the root.
        tabLayout.setOnClickListener((View v) -> {
            changeTab(tabName);
        });

        mTabMap.put(tabName, tabLayout);
        mBackStack.put(tabName, new Stack<String>());
    }

    /**
     * Drops the name from both maps and leaves its view and fragments as they are; changeTab then
     * ignores the name.
     */
    protected void removeTab(final String tabName) {
        if (mTabMap.containsKey(tabName)) {
            mTabMap.remove(tabName);
        }

        if (mBackStack.containsKey(tabName)) {
            mBackStack.remove(tabName);
        }
    }

    /**
     * A null or unknown name does nothing, the current name goes to onReSelectedTab, and any other
     * name unselects every selected view before selecting the new one.
     */
    protected void changeTab(final String tabName) {
        if (tabName != null && mTabMap.containsKey(tabName)) {
            //같은탭 눌렀을시
            if (tabName.equals(mCurrentTabName)) {
                onReSelectedTab(mTabMap.get(tabName), tabName);
            } else {
                //다른 탭 눌렀을시
                if(mCurrentTabName != null) {
                    for (Map.Entry entry : mTabMap.entrySet()) {
                        View selectTab = (View) entry.getValue();
                        if (selectTab.isSelected()) {
                            String unSelectTabName = (String) entry.getKey();
                            selectTab.setSelected(false);

                            //이전 탭에 선택 해제를 해준다.
                            onUnSelectedTab(selectTab, unSelectTabName);
                        }
                    }
                }

                // mCurrentTabName is set before onSelectedTab runs, because addFragment pushes
                // onto the stack of the current tab.
                for (Map.Entry entry : mTabMap.entrySet()) {
                    String key = (String) entry.getKey();
                    if (key.equals(tabName)) {
                        View selectTab = (View) entry.getValue();
                        selectTab.setSelected(true);
                        //현재 탭 저장
                        mCurrentTabName = key;
                        //새롭게 선택한 탭 처리
                        onSelectedTab(selectTab, key);
                    }
                }
            }
        }
    }

    /**
     * On a first visit the stack is empty and addFragment commits its own transaction, so the one
     * begun here stays uncommitted; otherwise the saved top is reattached.
     */
    protected void onSelectedTab(View selectedTab, String selectedTabName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Stack<String> backStack = mBackStack.get(selectedTabName);

        //만약 처음 들어오는 거라면
        if (backStack.isEmpty()) {
            addFragment(onCreateTabFragment(selectedTabName));
        } else {
            //기존에 있던 뷰 안을 보여줌.
            showFragment(backStack, transaction);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Detaching rather than removing keeps the fragment and its tag in the stack, so the tab
     * reopens where it was left.
     */
    protected void onUnSelectedTab(View selectedTab, String selectTabName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        String fragTag = mBackStack.get(selectTabName).peek();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragTag);
        if (frag != null) {
            transaction.detach(frag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops and removes every fragment above the root, then attaches the root; for example, the
     * stack [root, a, b] becomes [root] with a and b removed.
     */
    protected void onReSelectedTab(View selectedTab, String reSelectedTabName) {
        Stack<String> backStack = mBackStack.get(reSelectedTabName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        while (backStack.size() > 1) {
            String fragmentTag = backStack.pop();

            Fragment frag = getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (frag != null) {
                transaction.remove(frag);
            }
        }

        String rootFragTag = backStack.peek();

        Fragment showFragment = getSupportFragmentManager().findFragmentByTag(rootFragTag);

        if (showFragment != null) {
            transaction.attach(showFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    protected String getCurrentTabName() {
        return mCurrentTabName;
    }

    //BackStack 쌓고 mainLayout 에 추가
    @Override
    public void addFragment(Fragment newFragment) {

        // Detaches the current top and adds the new fragment above it in one commit; a current tab
        // must be set first.
        Stack<String> backStack = mBackStack.get(getCurrentTabName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!backStack.isEmpty()) {
            String fragTag = backStack.peek();
            Fragment frag = getSupportFragmentManager().findFragmentByTag(fragTag);
            transaction.detach(frag);
        }

        //새로운 fragment add & BackStack 에 쌓기
        addFragment(newFragment, backStack, transaction);

        transaction.commitAllowingStateLoss();
    }

    //새로운 fragment add & BackStack 에 쌓기
    public void addFragment(Fragment newFragment, Stack<String> backStack, FragmentTransaction transaction) {
        // A random UUID gives each fragment a unique tag, and pushing it keeps the stack top equal
        // to the last fragment added; the caller commits.
        String tag = UUID.randomUUID().toString();
        transaction.add(mMainLayout.getId(), newFragment, tag);
        backStack.push(tag);
    }

    /**
     * backPressedTime starts at 0, so the first root press shows the toast; presses at 5000 and
     * 6500 ms differ by 1500 and finish, while a next press at 9000 ms would only reset the timer.
     */
    @Override
    public void onBackPressed() {
        Stack<String> backStack = mBackStack.get(getCurrentTabName());
        if (backStack.size() == 1) {
            long tempTime = System.currentTimeMillis();
            long intervalTime = tempTime - backPressedTime;

            // The lower bound rejects a negative interval if the clock moved backwards.
            if (0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime) {
                super.onBackPressed();
            } else {
                backPressedTime = tempTime;
                ToastUtil.show(this, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.");
            }
        } else {
            String fragTag = backStack.pop();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            Fragment frag = getSupportFragmentManager().findFragmentByTag(fragTag);

            // The tag is popped even when its fragment is not found, in which case nothing is
            // attached and an empty transaction is committed.
            if (frag != null) {
                transaction.remove(frag);

                showFragment(backStack, transaction);
            }

            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only adds the attach to the caller's transaction without committing it; a tag with no
     * fragment is skipped.
     */
    public void showFragment(Stack<String> backStack, FragmentTransaction transaction) {

        // show the last fragment
        String fragTag = backStack.peek();

        Fragment showFragment = getSupportFragmentManager().findFragmentByTag(fragTag);

        if (showFragment != null) {
            transaction.attach(showFragment);
        }
    }

    /**
     * Calls made before onCreate, or with unknown names, are ignored.
     */
    public void setTabVisibility(String tabName, int visibility) {
        if (mTabMap != null) {
            if (mTabMap.containsKey(tabName)) {
                mTabMap.get(tabName).setVisibility(visibility);
            }
        }
    }


    /**
     * A detach followed by an attach in one transaction makes the top fragment of the current tab
     * rebuild its view.
     */
    public void refreshFragment() {

        Stack<String> backStack = mBackStack.get(getCurrentTabName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        String fragTag = backStack.peek();
        Fragment frag = getSupportFragmentManager().findFragmentByTag(fragTag);
        transaction.detach(frag);
        transaction.attach(frag);
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only a start with no restored tab selects the default here; later resumes keep the
        // current selection.
        if (mCurrentTabName == null) {
            changeTab(mDefaultTabName);
        }
    }


    /**
     * Pops the fragment manager's own back stack before saving, then stores the tab stacks and
     * selected tab under the keys onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        try {
            // Backstack 제거
            getSupportFragmentManager().popBackStack(null, getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
            Log.i("valdelio", "Fragment clear back stack");
        } catch (Exception e) {
            Log.e("valdelio", e.getMessage());
        }
        outState.putString("selectedTabName", getCurrentTabName() );
        outState.putSerializable("tabBackStack", mBackStack);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onPause() {
        if (isFinishing()) {
            Log.e("jjbus", "버스앱이 onPause : isFinishing = true");
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
