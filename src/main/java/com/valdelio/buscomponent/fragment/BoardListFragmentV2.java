/*
 * Shows one board type's posts as a paged list that grows ten at a time through a footer button.
 * The board type from the arguments picks the title and decides whether posting is offered. Pages
 * are requested from ValdeLioApi with the device uuid and region. Page 0 replaces the list and
 * later pages append to it, and the footer shows only while the latest page result says it is not
 * the last. BoardActivity calls delete, insert and update to keep the list in step with other
 * screens, and item taps go back to it to open a post.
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
import com.valdelio.buscomponent.adapter.AdapterBoardListV2;
import com.valdelio.buscomponent.api.valdelio.ValdeLioApi;
import com.valdelio.buscomponent.api.valdelio.model.Board;
import com.valdelio.buscomponent.api.valdelio.model.PageResult;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BoardListFragmentV2 extends BaseFragment {

    public static final String PARAM_BOARD_TYPE = "boardType";
    public static final int DEFAULT_BOARD_TYPE = 0;
    /**
     * Page size sent with every page request.
     */
    public static final int BOARD_LIMIT = 10;
    private int boardType = DEFAULT_BOARD_TYPE;
    /**
     * Latest page result; it is set only in the success callback that also fills boardList, and
     * checkNextBtn relies on that.
     */
    private PageResult<Board> pageResult = null;
    private ArrayAdapter adapterListView = null;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private List<Board> boardList = new ArrayList<>();
    private ListView listView = null;
    /**
     * Zero-based index of the last page loaded, taken from the server's reply rather than from the
     * requested number.
     */
    private int currentPage = 0;
    private View footerView = null;
    private Button btnNext = null;
    private Button btnPost = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            boardType = savedInstanceState.getInt(PARAM_BOARD_TYPE, DEFAULT_BOARD_TYPE);
        } else {
            // A fresh instance must be given an arguments bundle; a missing key falls back to type
            // 0.
            boardType = getArguments().getInt(PARAM_BOARD_TYPE, DEFAULT_BOARD_TYPE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PARAM_BOARD_TYPE, boardType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_board_list_fragment, null);
        TextView titleView = contentView.findViewById(R.id.topbar_title_textview);
        btnPost = contentView.findViewById(R.id.board_btn_post);
        listView = contentView.findViewById(R.id.board_listview);
        footerView = inflater.inflate(R.layout.layout_board_footer, null);
        // Hidden until a loaded page reports that it is not the last.
        footerView.setVisibility(View.GONE);

        // Type 0 gets the first title and hides the post button; every other type gets the second
        // title and can post.
        titleView.setText(boardType == DEFAULT_BOARD_TYPE ? "공지사항" : "커뮤니티");
        btnPost.setVisibility(boardType != DEFAULT_BOARD_TYPE ? View.VISIBLE : View.GONE);

        btnPost.setOnClickListener(v -> {
            BoardActivity parent = (BoardActivity) getAttachedActivity();
            parent.boardPost();
        });

        return contentView;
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
        // An empty list means nothing has loaded yet, so the first page is fetched; a kept,
        // non-empty list only has its footer re-evaluated, and pageResult is non-null then because
        // boardList is filled only in the callback that sets it.
        if (boardList.size() == 0) {
            firstPage();
        } else {
            checkNextBtn();
        }
    }

    protected void onInitFooterView() {
        listView.addFooterView(footerView);
        btnNext = footerView.findViewById(R.id.board_btn_next);
        btnNext.setOnClickListener(v -> {
            nextPage();
        });
    }

    protected void onInitListView() {
        adapterListView = new AdapterBoardListV2(getAttachedActivity(), R.layout.adapter_board_list, boardList);
        listView.setAdapter(adapterListView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition goes through the list's own adapter, which accounts for the added
            // footer, instead of indexing boardList directly.
            Board board = (Board) parent.getItemAtPosition(position);
            ((BoardActivity) getAttachedActivity()).boardContent(board);
        });
    }

    protected void firstPage() {
        onLoadBoardList(0);
    }

    protected void nextPage() {
        onLoadBoardList(currentPage + 1);
    }

    private void setCurrentPage(int pageNumber) {
        currentPage = pageNumber;
    }

    protected void onLoadBoardList(final int page) {
        try {
            // Disabled while a request is in flight so repeated taps cannot fetch the same page
            // twice; both callbacks enable it again.
            btnNext.setEnabled(false);

            long regionId = AppUtil.getRegionId(getAttachedActivity());
            String uuid = AppUtil.getUuid(getAttachedActivity());

            ValdeLioApi.getInstance().getBoardPageAsync(uuid, boardType, regionId, page, BOARD_LIMIT, new ValdeLioApi.ApiListener<PageResult<Board>>() {
                @Override
                public void apiSuccess(PageResult<Board> result) {
                    pageResult = result;
                    // Page 0 is a refresh and replaces the list, while other pages append. For
                    // example, with currentPage 2, nextPage requests page 3, ten more boards are
                    // appended and currentPage becomes 3. On error currentPage stays the same, so
                    // the next tap asks for the same page again.
                    if (page == 0) boardList.clear();
                    boardList.addAll(pageResult.getContent());
                    setCurrentPage(result.getPageable().getPageNumber());
                    adapterListView.notifyDataSetChanged();
                    btnNext.setEnabled(true);
                    checkNextBtn();
                }

                @Override
                public void apiError(Exception e) {
                    ToastUtil.show(getAttachedActivity(), e.getMessage());
                    btnNext.setEnabled(true);
                }
            });

        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception comes from getRegionId, since getUuid is called elsewhere
            // without a catch; no request is sent.
            e.printStackTrace();
        }
    }

    private void checkNextBtn() {
        if (!pageResult.getLast()) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    public void delete(Long boardId) {
        for(Board b : boardList){
            if(Objects.equals(b.getId(), boardId)) {
                // Breaking right after the removal keeps the for-each loop from throwing
                // ConcurrentModificationException, and it means only the first matching board is
                // removed.
                boardList.remove(b);
                break;
            }
        }
        adapterListView.notifyDataSetChanged();
    }

    public void insert() {
        // A new post is not added locally; the first page is reloaded, which clears and refills
        // the list.
        firstPage();
    }

    public void update(Long boardId, String title, String name, String content){
        // Edits the matching board in place and then redraws; if no board has that id, the list is
        // unchanged.
        for(Board b : boardList){
            if(Objects.equals(b.getId(), boardId)) {
                b.setTitle(title);
                b.setName(name);
                b.setContent(content);
                break;
            }
        }
        adapterListView.notifyDataSetChanged();
    }


}
