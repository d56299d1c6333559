/*
 * Pages through the board posts of one type into a ListView, BOARD_LIMIT at a time, with a footer
 * "next" button shown only while more posts remain. The type comes from the saved state or the
 * arguments. Type 0 gets its own title and the post button. onActivityCreated loads the first page
 * only while the list is empty. The host BoardActivity opens posts on item click and keeps the
 * list in step through delete, insert and update.
 */
package com.valdelio.buscomponent.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.activity.BoardActivity;
import com.valdelio.buscomponent.adapter.AdapterBoardList;
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.api.app.BoardApi;
import com.valdelio.buscomponent.model.BoardData;
import com.valdelio.buscomponent.model.BoardListData;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BoardListFragment extends BaseFragment {

    public static final String PARAM_BOARD_TYPE = "boardType";
    /**
     * Page size, and also the step nextPage adds to the current offset.
     */
    public static final int BOARD_LIMIT = 10;
    public static final int DEFAULT_BOARD_TYPE = 0;

    /**
     * Board type; 0 selects the community title and the post button, and any other value selects
     * the notice title.
     */
    private int mBoardType = 0;
    private BoardListData mBoardListData = null;

    private ArrayAdapter mAdapterListView = null;
    private List<BoardData> mBoardList = new ArrayList<>();

    private ListView mListView = null;

    /**
     * Offset of the last page loaded, taken from the server's response rather than from the
     * request.
     */
    private int mOffset = 0;

    private View mFooterView = null;
    private Button mBtnNext = null;
    private Button mBtnPost = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null)
            mBoardType = savedInstanceState.getInt(PARAM_BOARD_TYPE, DEFAULT_BOARD_TYPE);
        else
            mBoardType = getArguments().getInt(PARAM_BOARD_TYPE, DEFAULT_BOARD_TYPE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_BOARD_TYPE, mBoardType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_board_list_fragment, null);

        TextView titleView = view.findViewById(R.id.topbar_title_textview);
        mBtnPost = view.findViewById(R.id.board_btn_post);
        mListView = view.findViewById(R.id.board_listview);
        mFooterView = inflater.inflate(R.layout.layout_board_footer, null);
        // Hidden until checkNextBtn finds that more posts remain.
        mFooterView.setVisibility(View.GONE);

        titleView.setText(mBoardType == 0 ? "커뮤니티" : "공지사항");
        mBtnPost.setVisibility(mBoardType == 0 ? View.VISIBLE : View.GONE);
        mBtnPost.setOnClickListener(v -> {
            ((BoardActivity)getActivity()).boardPost();
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitListView();
        onInitFooterView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list survives view recreation, so an empty list means nothing has loaded yet. A
        // non-empty list implies a successful load has set mBoardListData, which checkNextBtn
        // needs.
        if(mBoardList.size() == 0)
            firstPage();
        else
            checkNextBtn();
    }

    protected void onInitFooterView() {
        mListView.addFooterView(mFooterView);

        mBtnNext = mFooterView.findViewById(R.id.board_btn_next);
        mBtnNext.setOnClickListener(v -> nextPage());
    }

    protected void onInitListView() {
        mAdapterListView = new AdapterBoardList(
                getActivity(), R.layout.adapter_board_list, mBoardList);
        mListView.setAdapter(mAdapterListView);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition is used so the position maps through the ListView's own adapter.
            BoardData item = (BoardData)parent.getItemAtPosition(position);
            ((BoardActivity)getActivity()).boardContents(item.getBoard_idx());
        });
    }

    protected void firstPage() {
        int offset = 0;
        onLoadBoardList(offset);
    }

    protected void nextPage() {
        // For example, mOffset 20 with a limit of 10 requests offset 30.
        int offset = mOffset + BOARD_LIMIT;
        onLoadBoardList(offset);
    }

    protected void onLoadBoardList(final int offset) {
        try {
            // Disabled while a request is in flight so the button can't fire overlapping loads;
            // both callbacks enable it again.
            mBtnNext.setEnabled(false);
            int regionId = AppUtil.getRegion(getActivity());
            BoardApi.getInstance().list(getActivity(), regionId, mBoardType, offset, BOARD_LIMIT
                    , new BaseRestApi.ApiListener<BoardListData>() {
                        @Override
                        public void apiSuccess(BoardListData result) {
                            mBoardListData = result;
                            // Offset 0 replaces the list, and any other offset appends to it.
                            if(offset == 0)
                                mBoardList.clear();
                            mBoardList.addAll(mBoardListData.getList());
                            mOffset = result.getOffset();

                            mAdapterListView.notifyDataSetChanged();
                            mBtnNext.setEnabled(true);

                            checkNextBtn();
                        }

                        @Override
                        public void apiError(Exception e) {
                            ToastUtil.show(getActivity(), e.getMessage());
                            mBtnNext.setEnabled(true);
                        }
                    }, BaseTask.TaskDialogType.Spinner, "리스트 로딩중");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkNextBtn() {
        // Example: offset 10, limit 10 and total 25 gives 20 < 25, so the footer shows; with a
        // total of 20 it hides.
        if(mBoardListData.getOffset() + mBoardListData.getLimit() < mBoardListData.getTotal_count())
            mFooterView.setVisibility(View.VISIBLE);
        else
            mFooterView.setVisibility(View.GONE);
    }

    public void delete(int boardIdx) {
        // Removes only the first post with a matching index, and breaks at once so the loop never
        // continues after the list changes.
        for(BoardData item :  mBoardList) {
            if(item.getBoard_idx() == boardIdx) {
                mBoardList.remove(item);
                break;
            }
        }
        mAdapterListView.notifyDataSetChanged();
    }

    public void insert() {
        // A new post is picked up by reloading from offset 0, which replaces the whole list.
        firstPage();
    }

    public void update(int boardIdx, String title, String name) {
        // Updates the first matching post in place; with no match the list is only redrawn.
        for(BoardData item :  mBoardList) {
            if(item.getBoard_idx() == boardIdx) {
                item.setTitle(title);
                item.setUsers_name(name);
                break;
            }
        }
        mAdapterListView.notifyDataSetChanged();
    }
}
