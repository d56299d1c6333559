/*
 * Shows board screens as a stack of fragments in mMainLayout, with backStack holding each
 * fragment's UUID tag in push order and the visible one on top. addFragment detaches the top
 * fragment and adds the new one; back pops and removes the top and re-attaches the one below. The
 * list fragment is always first, so one entry means only the list is shown. Content and post
 * screens call delete, insert and update, which forward to that list fragment, and getBoard
 * returns the item last opened through boardContent.
 */
package com.valdelio.buscomponent.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdelio.buscomponent.api.valdelio.model.Board;
import com.valdelio.buscomponent.fragment.BoardContentsFragmentV2;
import com.valdelio.buscomponent.fragment.BoardListFragmentV2;
import com.valdelio.buscomponent.fragment.BoardPostFragmentV2;

import java.util.Stack;
import java.util.UUID;

public class BoardActivity extends BaseFragmentActivity{
    /**
     * Tags in push order; the top tag names the visible fragment.
     */
    private Stack<String> backStack = new Stack<>();
    private BoardListFragmentV2 boardListFragment = null;
    private Board board = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // A bundle is created when absent so the "showAd" flag always reaches super.onCreate.
        savedInstanceState.putBoolean("showAd", true);
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the intent has no "boardType".
        int boardType = getIntent().getIntExtra("boardType", 0);

        boardListFragment = (BoardListFragmentV2)getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), BoardListFragmentV2.class.getName());
        Bundle b = new Bundle();
        b.putInt("boardType", boardType);
        boardListFragment.setArguments(b);

        // The list is the first entry on backStack and is never popped by doBackStack.
        addFragment(boardListFragment);
    }

    @Override
    public void onBackPressed() {
        // With [list, contents], back pops the contents tag and shows the list again; with only
        // [list], the default back handling runs.
        if(backStack.size() == 1) {
            super.onBackPressed();
        } else {
            doBackStack();
        }
    }

    public void doBackStack(){
        String backTag = backStack.pop();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 현재 프레그먼트 remove
        Fragment currFragment = getSupportFragmentManager().findFragmentByTag(backTag);
        // If no fragment has the popped tag, nothing is removed or attached, but the tag stays
        // popped and an empty transaction is committed.
        if ( currFragment != null ) {
            transaction.remove(currFragment);

            // 뒤로넘어갈 프레그먼트 attach
            showFragment(backStack, transaction);
        }
        transaction.commitAllowingStateLoss();
    }

    // 게시글 보기
    public void boardContents(long boardId) {
        Fragment f = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), BoardContentsFragmentV2.class.getName());
        Bundle b = new Bundle();
        b.putLong("boardId", boardId);
        f.setArguments(b);
        addFragment(f);
    }
    public Board getBoard(){
        return board;
    }
    public void boardContent(Board item) {
        // Kept so the opened contents fragment can read the item through getBoard.
        board = item;
        Fragment f = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), BoardContentsFragmentV2.class.getName());
        Bundle b = new Bundle();
        b.putLong("boardId", item.getId());
        f.setArguments(b);
        addFragment(f);
    }
    //게시글 작성
    public void boardPost() {
        addFragment(getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), BoardPostFragmentV2.class.getName()));
    }
    // 게시글 수정
    public void boardUpdate(int boardId) {
        Fragment f = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), BoardPostFragmentV2.class.getName());
        Bundle b = new Bundle();
        // Stored as an int under "boardId", while the content screens store a long under the same
        // key.
        b.putInt("boardId", boardId);
        f.setArguments(b);
        addFragment(f);
    }

    @Override
    public void addFragment(Fragment fragment){
        // 이전 프레그먼트 detach
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(!backStack.isEmpty()) {
            String backTag = backStack.peek();
            // Detach keeps the previous fragment in the manager so showFragment can attach it
            // again on back.
            transaction.detach(getSupportFragmentManager().findFragmentByTag(backTag));
        }

        addFragment(fragment, transaction);
        // commitAllowingStateLoss also commits after the state has been saved.
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, FragmentTransaction transaction){

        // 신규 프레그먼트 추가
        String tag = UUID.randomUUID().toString();
        transaction.add(mMainLayout.getId(), fragment, tag);

        backStack.push(tag);
    }

    /**
     * Only peeks; the caller must have popped the current tag first so the peeked tag is the one
     * to show.
     */
    public void showFragment(Stack<String> backStack, FragmentTransaction transaction){

        // 백스텍에 저장해놓은 Fragment를 보여주는 코드
        String backtag = backStack.peek();

        Fragment backfragment = getSupportFragmentManager().findFragmentByTag(backtag);
        if ( backfragment != null ) {
            transaction.attach(backfragment);
        }
    }

    /**
     * These three forward to the list fragment created in onCreate.
     */
    public void delete(Long id) {
        boardListFragment.delete(id);
    }

    public void insert() {
        boardListFragment.insert();
    }

    public void update(Long id, String title, String content, String writer) {
        boardListFragment.update(id, title, content, writer);
    }
}
