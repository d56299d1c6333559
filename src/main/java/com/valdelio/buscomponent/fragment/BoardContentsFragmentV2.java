/*
 * Shows one board post with its replies and lets the user reply to it, edit it or delete it. The
 * post is taken from the hosting BoardActivity rather than fetched. onViewCreated builds the reply
 * adapter first and then renders the post, and rendering is what fetches the replies, so the
 * adapter exists before any reply callback touches it. The post body sits in a WebView in the list
 * header and the reply form sits in the footer, so they scroll as one list with the replies.
 * Deletions, edits and navigation are passed back to BoardActivity, and every cast assumes that
 * host.
 */
package com.valdelio.buscomponent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.valdelio.buscomponent.adapter.AdapterReplyListV2;
import com.valdelio.buscomponent.api.valdelio.ValdeLioApi;
import com.valdelio.buscomponent.api.valdelio.model.Board;
import com.valdelio.buscomponent.api.valdelio.model.Reply;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BoardContentsFragmentV2 extends BaseFragment {
    public static final String PARAM_BOARD_ID = "boardId";
    /**
     * Kept across recreation through onSaveInstanceState; it is 0 when neither the saved state nor
     * the arguments hold the key.
     */
    private long boardId = 0;
    private ListView listView = null;
    private ArrayAdapter adapterListView = null;
    private WebView contentView = null;
    private Board board = null;
    /**
     * Shared by reference with the reply adapter, so it is only changed in place (clear, addAll,
     * remove) and never reassigned.
     */
    private List<Reply> replyList = new ArrayList<>();
    private TextView titleView = null;
    private Button btnDelete = null;
    private Button btnUpdate = null;
    private Button btnReply = null;
    private EditText editUserName = null;
    private EditText editReply = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Saved state wins over the arguments on recreation; a fresh instance must be given an
            // arguments bundle, since getArguments() is used without a null check.
            boardId = savedInstanceState.getLong(PARAM_BOARD_ID, 0);
        } else {
            boardId = getArguments().getLong(PARAM_BOARD_ID, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(PARAM_BOARD_ID, boardId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; this root holds the list and top bar, while the header and
        // footer are separate layouts attached to the list below.
        View contentView = inflater.inflate(R.layout.layout_board_contents_fragment, null);
        View headerView = inflater.inflate(R.layout.layout_board_contents_header, null);
        View footerView = inflater.inflate(R.layout.layout_board_contents_footer, null);

        listView = contentView.findViewById(R.id.board_reply_listview);
        titleView = contentView.findViewById(R.id.topbar_title_textview);

        btnDelete = contentView.findViewById(R.id.board_btn_delete);
        btnUpdate = contentView.findViewById(R.id.board_btn_update);
        btnReply = footerView.findViewById(R.id.reply_btn_submit);
        // The WebView goes to the field, not to the local root view of the same name, which is why
        // this line needs the explicit this.
        this.contentView = headerView.findViewById(R.id.board_webview_contents);
        editUserName = footerView.findViewById(R.id.reply_user);
        editReply = footerView.findViewById(R.id.reply_edit);

        // Header and footer are attached here, before onViewCreated sets the adapter; older
        // platform versions of ListView accept them only in that order.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        btnDelete.setOnClickListener(v -> doDelete());
        btnUpdate.setOnClickListener(v -> doUpdate());
        btnReply.setOnClickListener(v -> doReply());

        // Prefills the name from the "writer" preference that BoardPostFragmentV2 stores on
        // submit; a blank value leaves the field empty.
        String userName = PreferencesUtil.getPreferenceString(getContext(), "writer", null);
        if (!StringUtils.isBlank(userName)) editUserName.setText(userName);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitListView();
        doGetContent();
    }

    protected void onInitListView() {
        // Reply deletion runs through the adapter's listener: the request uses the reply's own
        // board id and reply id, and only on success is the item dropped from the local list,
        // without refetching.
        adapterListView = new AdapterReplyListV2(getAttachedActivity(), R.layout.adapter_reply_list, replyList, new AdapterReplyListV2.ReplyDeleteListener() {
            @Override
            public void delete(Reply item) {
                String uuid = AppUtil.getUuid(getAttachedActivity());
                ValdeLioApi.getInstance().deleteReplyAsync(uuid, item.getBoardId(), item.getId(), new ValdeLioApi.ApiListener<Void>() {
                    @Override
                    public void apiSuccess(Void result) {
                        replyList.remove(item);
                        adapterListView.notifyDataSetChanged();
                        Toast.makeText(getAttachedActivity(), "댓글이 삭제 되었습니다", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void apiError(Exception e) {
                        Toast.makeText(getAttachedActivity(), "댓글이 삭제 실패", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        listView.setAdapter(adapterListView);
    }

    protected void onInitContent() {
        try {
            // Ownership is the device uuid compared with the post's uuid, and only the owner sees
            // the edit and delete buttons; a null board throws here and the catch below turns it
            // into a toast.
            boolean isMyPost = AppUtil.getUuid(getAttachedActivity()).equals(board.getUuid());

            btnUpdate.setVisibility(isMyPost ? View.VISIBLE : View.GONE);
            btnDelete.setVisibility(isMyPost ? View.VISIBLE : View.GONE);
            titleView.setText(board.getTitle());
            // The body is rendered as HTML with no base URL, so the "<br/>" tags that the post
            // form puts in place of newlines show as line breaks.
            contentView.loadDataWithBaseURL(null, board.getContent(), "text/html; charset=utf-8", "utf-8", null);

            // Replies are requested only after the post has rendered; an exception above skips
            // this, and the reply list keeps its previous contents.
            initReply();
        } catch (Exception ex) {
            Toast.makeText(getAttachedActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    protected void initReply() {
        String uuid = AppUtil.getUuid(getAttachedActivity());
        ValdeLioApi.getInstance().getReplyAsync(uuid, boardId, new ValdeLioApi.ApiListener<List<Reply>>() {
            @Override
            public void apiSuccess(List<Reply> result) {
                // Replaces the contents in place so that the adapter, which holds this same list,
                // shows the new replies after notifyDataSetChanged.
                replyList.clear();
                replyList.addAll(result);
                adapterListView.notifyDataSetChanged();
            }

            @Override
            public void apiError(Exception e) {
                Log.e("valdelio", "reply init error", e);
            }
        });
    }

    protected void doGetContent() {
        // The post is read from the host activity, not fetched by boardId; boardId is only used
        // for the reply, delete and update calls.
        board = ((BoardActivity) getAttachedActivity()).getBoard();
        onInitContent();
    }

    protected void doDelete() {
        MessageBox.show(getAttachedActivity(), "글 삭제", "글을 삭제 하시겠습니까?", Enums.MessageBoxButtons.OKCancel, result -> {
            // Any result other than Ok from the confirmation box, Cancel included, returns here
            // without sending a request.
            if (result != Enums.MessageBoxResult.Ok) return;
            String uuid = AppUtil.getUuid(getAttachedActivity());
            ValdeLioApi.getInstance().deleteBoardAsync(uuid, boardId, new ValdeLioApi.ApiListener<Void>() {
                @Override
                public void apiSuccess(Void unused) {
                    ToastUtil.show(getAttachedActivity(), "삭제 되었습니다");
                    BoardActivity activity = (BoardActivity) getAttachedActivity();
                    // The host gets the deleted id before the back stack is popped off this
                    // screen.
                    activity.delete(boardId);
                    activity.doBackStack();
                    hideKeyboard();
                }

                @Override
                public void apiError(Exception e) {
                    Toast.makeText(getAttachedActivity(), "삭제 실패", Toast.LENGTH_SHORT).show();
                    hideKeyboard();
                }
            });
        });
    }

    protected void doUpdate(){
        BoardActivity activity = (BoardActivity) getAttachedActivity();
        // boardUpdate takes an int, so the long id is narrowed through Convert.toInt.
        activity.boardUpdate(Convert.toInt(boardId));
    }

    protected void doReply() {
        // The reply text is checked before the name; TextUtils.isEmpty rejects only zero-length
        // input, so whitespace-only text goes through.
        if (TextUtils.isEmpty(editReply.getText())) {
            ToastUtil.show(getAttachedActivity(), "댓글을 입력하세요");

        } else if (TextUtils.isEmpty(editUserName.getText())) {
            ToastUtil.show(getAttachedActivity(), "이름을 입력하세요");

        } else {
            String uuid = AppUtil.getUuid(getAttachedActivity());
            ValdeLioApi.getInstance().postReplyAsync(uuid, boardId, editUserName.getText().toString(), editReply.getText().toString(), new ValdeLioApi.ApiListener<Reply>() {
                @Override
                public void apiSuccess(Reply result) {
                    // Only the reply text is cleared and the name is kept for the next reply;
                    // doGetContent then re-renders the post and refetches the replies so the new
                    // one appears.
                    editReply.setText("");
                    ToastUtil.show(getAttachedActivity(), "댓글을 작성 하였습니다");
                    doGetContent();
                    hideKeyboard();
                }

                @Override
                public void apiError(Exception e) {
                    ToastUtil.show(getAttachedActivity(), "댓글 작성 실패");
                    hideKeyboard();
                }
            });
        }
    }
}
