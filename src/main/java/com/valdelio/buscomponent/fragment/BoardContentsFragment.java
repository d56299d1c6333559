/*
 * Shows one board post with its replies. The post index comes from the saved state or the fragment
 * arguments, and the view is a ListView whose header holds a WebView for the post body and whose
 * footer holds the reply form. After the view is created, the adapter is attached and the post is
 * fetched. On success the title, body, writer-only buttons and reply list are filled in. Delete,
 * update and reply requests go through BoardApi, ReplyApi and the host activity, which is cast to
 * BoardActivity and so must be one.
 */
package com.valdelio.buscomponent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.activity.BoardActivity;
import com.valdelio.buscomponent.adapter.AdapterReplyList;
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.api.app.BoardApi;
import com.valdelio.buscomponent.api.app.ReplyApi;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.model.BoardGetData;
import com.valdelio.buscomponent.model.ReplyData;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BoardContentsFragment extends BaseFragment {

    /**
     * Argument and saved-state key under which the post index travels.
     */
    public static final String PARAM_BOARD_IDX = "boardIdx";

    /**
     * Stays 0 when neither the saved state nor the arguments hold the key.
     */
    private int mBoardIdx = 0;

    private ListView mListView = null;
    private ArrayAdapter mAdapterListView = null;

    private WebView mContentView = null;

    private BoardGetData mBoardGetData = null;
    /**
     * The same list instance is handed to AdapterReplyList, so it is only cleared and refilled,
     * never replaced, and every change is followed by notifyDataSetChanged.
     */
    private List<ReplyData> mReplyList = new ArrayList<>();

    private TextView mTitleView = null;

    private Button mBtnDelete = null;
    private Button mBtnUpdate = null;
    private Button mBtnReply = null;

    private EditText mEditUserName = null;
    private EditText mEditReply = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority so the index survives recreation; on first creation
        // getArguments() must not be null.
        if(savedInstanceState != null)
            mBoardIdx = savedInstanceState.getInt(PARAM_BOARD_IDX, 0);
        else
            mBoardIdx = getArguments().getInt(PARAM_BOARD_IDX, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the index so onCreate can restore it after the fragment is recreated.
        outState.putInt(PARAM_BOARD_IDX, mBoardIdx);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_board_contents_fragment, null);

        // Header and footer are inflated on their own, so their widgets are looked up in them
        // rather than in the main view.
        View headerView = inflater.inflate(R.layout.layout_board_contents_header, null);
        View footerView = inflater.inflate(R.layout.layout_board_contents_footer, null);

        mListView = view.findViewById(R.id.board_reply_listview);
        mTitleView = view.findViewById(R.id.topbar_title_textview);
        mBtnDelete = view.findViewById(R.id.board_btn_delete);
        mBtnUpdate = view.findViewById(R.id.board_btn_update);
        mBtnReply = footerView.findViewById(R.id.reply_btn_submit);
        mContentView = headerView.findViewById(R.id.board_webview_contents);
        mEditUserName = footerView.findViewById(R.id.reply_user);
        mEditReply = footerView.findViewById(R.id.reply_edit);

        // Header and footer are attached here, before onViewCreated sets the adapter.
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);

        mBtnDelete.setOnClickListener(v -> doDelete());
        mBtnUpdate.setOnClickListener(v -> doUpdate());
        mBtnReply.setOnClickListener(v -> doReply());

        // Pre-fills the name field with the name doReply saved last time.
        String writer = PreferencesUtil.getPreferenceString(getContext(), "writer", null);
        if(!TextUtils.isEmpty(writer)) mEditUserName.setText(writer);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the fetch, because onInitContent calls
        // notifyDataSetChanged on it.
        onInitListView();
        doGetDate();
    }

    protected void onInitListView() {
        mAdapterListView = new AdapterReplyList(getActivity(), R.layout.adapter_reply_list
                , mReplyList, new AdapterReplyList.ReplyDeleteListener() {
            @Override
            public void delete(ReplyData replyData) {
                //댓글 삭제 한다
                ReplyApi.getInstance().delete(getActivity(), replyData.getReply_idx()
                        , AppUtil.getADID(getActivity()), new BaseRestApi.ApiListener() {
                            @Override
                            public void apiSuccess(Object result) {
                                // Removes that exact reply object from the shared list, then
                                // redraws; nothing is removed locally if the server call fails.
                                mReplyList.remove(replyData);
                                mAdapterListView.notifyDataSetChanged();
                                Toast.makeText(getActivity(), "댓글이 삭제 되었습니다", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void apiError(Exception e) {
                                Toast.makeText(getActivity(), "댓글이 삭제 에러!", Toast.LENGTH_SHORT).show();
                            }
                        }, BaseTask.TaskDialogType.None, null);
            }
        });
        mListView.setAdapter(mAdapterListView);
    }

    /**
     * Needs mBoardGetData set by doGetDate. Any exception while filling the views is caught and
     * its message shown as a toast, which can leave the views partly filled.
     */
    protected void onInitContent() {
        try {
            String adid = AppUtil.getADID(getActivity());
            // Only a reader whose ADID equals the post's uuid counts as the writer, and only the
            // writer sees the update and delete buttons.
            boolean isWriter = adid.equals(mBoardGetData.getBoardData().getUuid());

            // 권한이 있는 글
            mBtnUpdate.setVisibility(isWriter ? View.VISIBLE : View.GONE);
            mBtnDelete.setVisibility(isWriter ? View.VISIBLE : View.GONE);

            // content
            mTitleView.setText(mBoardGetData.getBoardData().getTitle());
            // The post body is loaded as UTF-8 HTML with no base URL.
            mContentView.loadDataWithBaseURL(null
                    , mBoardGetData.getBoardData().getContents(), "text/html; charset=utf-8", "utf-8", null);

            // reply list
            mReplyList.clear();
            mReplyList.addAll(mBoardGetData.getReplyData());
            mAdapterListView.notifyDataSetChanged();
        }
        catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the post with a spinner dialog. A failure shows the error and pops back, since the
     * screen has nothing to show without the post.
     */
    protected void doGetDate() {
        BoardApi.getInstance().get(getActivity(), mBoardIdx, new BaseRestApi.ApiListener<BoardGetData>() {
            @Override
            public void apiSuccess(BoardGetData result) {
                mBoardGetData = result;
                onInitContent();
            }

            @Override
            public void apiError(Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                ((BoardActivity)getActivity()).doBackStack();
            }
        }, BaseTask.TaskDialogType.Spinner, "로딩중");
    }

    protected void doDelete() {
        String title = "글 삭제";
        String contents = "글을 삭제 하시겠습니까?";
        MessageBox.show(getActivity(), title, contents, Enums.MessageBoxButtons.OKCancel, new MessageBox.IMessageBoxResult() {
            @Override
            public void OnClickListener(Enums.MessageBoxResult messageBoxResult) {
                // Any result other than Ok, such as Cancel, leaves the post untouched.
                if(messageBoxResult != Enums.MessageBoxResult.Ok) return;

                BoardApi.getInstance().delete(getActivity(), mBoardIdx, AppUtil.getADID(getActivity())
                        , new BaseRestApi.ApiListener() {
                            @Override
                            public void apiSuccess(Object result) {
                                ToastUtil.show(getActivity(), "삭제 되었습니다");

                                BoardActivity activity = (BoardActivity) getActivity();
                                // The host removes the post from its list (the index is passed as
                                // a long), then returns to the previous screen.
                                activity.delete((long) mBoardIdx);
                                activity.doBackStack();
                            }

                            @Override
                            public void apiError(Exception e) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }, BaseTask.TaskDialogType.Spinner, "삭제중");
            }
        });
    }

    protected void doUpdate() {
        BoardActivity boardActivity = (BoardActivity)getActivity();
        // Editing is handed to the host activity with the current post index.
        boardActivity.boardUpdate(mBoardIdx);
    }

    protected void doReply() {
        // The reply text is checked before the name, so with both empty only the reply prompt
        // appears.
        if(TextUtils.isEmpty(mEditReply.getText())) {
            ToastUtil.show(getActivity(), "댓글을 입력하세요");
            return;
        }

        if(TextUtils.isEmpty(mEditUserName.getText())) {
            ToastUtil.show(getActivity(), "이름을 입력하세요");
            return;
        }

        // The device ADID is sent along with the reply and the name.
        ReplyApi.getInstance().insert(getActivity(), mBoardIdx, AppUtil.getADID(getActivity()), mEditReply.getText().toString()
                , mEditUserName.getText().toString() , new BaseRestApi.ApiListener() {
            @Override
            public void apiSuccess(Object result) {
                // Only the reply text is cleared; the name stays for the next reply.
                mEditReply.setText("");
                ToastUtil.show(getActivity(), "댓글을 작성 하였습니다");
                // Re-fetches the whole post so the reply list includes the new reply as the server
                // returns it.
                doGetDate();
            }

            @Override
            public void apiError(Exception e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        }, BaseTask.TaskDialogType.Spinner, "댓글 입력중");

        // The name is saved as soon as the request is sent, before any result, so it is kept even
        // if the insert fails.
        PreferencesUtil.setPreferenceString(getContext(), "writer", mEditUserName.getText().toString());
    }
}
