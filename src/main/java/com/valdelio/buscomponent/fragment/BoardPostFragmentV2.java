/*
 * A form for writing a new post or editing an existing one, chosen by boardId: 0 means create and
 * anything above 0 means edit. In edit mode the post is fetched once the view exists and its
 * fields are filled in. On submit the fields are validated, newlines become "<br/>" and the post
 * is created or updated through ValdeLioApi. On success the form calls BoardActivity's update or
 * insert and pops the back stack. The author name is remembered in the "writer" preference, which
 * BoardContentsFragmentV2 also reads.
 */
package com.valdelio.buscomponent.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.activity.BoardActivity;
import com.valdelio.buscomponent.api.valdelio.ValdeLioApi;
import com.valdelio.buscomponent.api.valdelio.model.Board;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class BoardPostFragmentV2 extends BaseFragment {

    public static final String PARAM_UPDATE_BOARD_ID = "boardId";
    /**
     * 0 while creating; it is restored from saved state as a long.
     */
    private long boardId = 0;
    private Button btnSubmit = null;
    private EditText editTitle = null;
    private EditText editName = null;
    private EditText editContents = null;
    private Board board = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // saved state stores the id as a long (see onSaveInstanceState)
            boardId = savedInstanceState.getLong(PARAM_UPDATE_BOARD_ID, 0);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Arguments are optional here: with no bundle, boardId stays 0 and the form opens
                // in create mode.
                boardId = bundle.getInt(PARAM_UPDATE_BOARD_ID, 0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(PARAM_UPDATE_BOARD_ID, boardId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_board_post, null);
        btnSubmit = contentView.findViewById(R.id.board_btn_submit);
        editTitle = contentView.findViewById(R.id.board_write_title);
        editName = contentView.findViewById(R.id.board_write_user);
        editContents = contentView.findViewById(R.id.board_write_contents);

        TextView titleView = contentView.findViewById(R.id.board_post_title);
        // Both the heading and the submit action branch on boardId, which onCreate has already
        // set.
        titleView.setText(boardId == 0 ? "글작성" : "글수정");

        btnSubmit.setOnClickListener(v -> {
            if (boardId > 0) {
                doUpdate();
            } else {
                doPost();
            }
        });

        String userName = PreferencesUtil.getPreferenceString(getContext(), "writer", null);
        // The stored writer name is prefilled; in edit mode the post's own name replaces it once
        // it has loaded.
        if (!TextUtils.isEmpty(userName)) editName.setText(userName);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView, because the callback writes into the edit fields
        // created there.
        if (boardId > 0) {
            onInitUpdate();
        }
    }

    private void onInitUpdate() {
        String uuid = AppUtil.getUuid(getAttachedActivity());

        ValdeLioApi.getInstance().getBoardAsync(uuid, boardId, new ValdeLioApi.ApiListener<Board>() {
            @Override
            public void apiSuccess(Board result) {
                board = result;
                editTitle.setText(board.getTitle());
                // Reverses the submit-time conversion, turning each "<br/>" back into a newline
                // for editing.
                editContents.setText(board.getContent().replace("<br/>", "\n"));
                editName.setText(board.getName());
            }

            @Override
            public void apiError(Exception e) {
                // The error is shown and the screen closes, so no empty form is sent over the post.
                ToastUtil.show(getAttachedActivity(), e.getMessage());
                ((BoardActivity) getAttachedActivity()).doBackStack();
            }
        });
    }

    private void doUpdate() {
        String uuid = AppUtil.getUuid(getAttachedActivity());
        final String title = editTitle.getText().toString();
        final String name = editName.getText().toString();
        // Newlines become "<br/>" before validation and sending, so "a\nb" is sent as "a<br/>b",
        // which the contents screen's WebView shows as two lines.
        final String contents = editContents.getText().toString().replace("\n", "<br/>");

        // Fields are checked in the order title, name, contents with isBlank, so whitespace-only
        // input is rejected and only the first missing field is reported.
        if (StringUtils.isBlank(title)) {
            ToastUtil.show(getAttachedActivity(), "제목을 입력하세요");

        } else if (StringUtils.isBlank(name)) {
            ToastUtil.show(getAttachedActivity(), "이름을 입력하세요");

        } else if (StringUtils.isBlank(contents)) {
            ToastUtil.show(getAttachedActivity(), "내용을 입력하세요");

        } else {
            ValdeLioApi.getInstance().updateBoardAsync(uuid, boardId, title, contents, name, new ValdeLioApi.ApiListener<Board>() {
                @Override
                public void apiSuccess(Board result) {
                    BoardActivity activity = (BoardActivity) getAttachedActivity();
                    // The list entry gets the local title and name but the content that the server
                    // returned.
                    activity.update(boardId, title, name, result.getContent());
                    activity.doBackStack();
                    hideKeyboard();
                }

                @Override
                public void apiError(Exception e) {
                    ToastUtil.show(getAttachedActivity(), "수정 에러!");
                    hideKeyboard();
                }
            });
            // The name is saved as soon as the request is sent, whether or not the request later
            // succeeds.
            PreferencesUtil.setPreferenceString(getContext(), "writer", name);
        }
    }

    private void doPost() {
        try {
            long regionId = AppUtil.getRegionId(getAttachedActivity());
            String uuid = AppUtil.getUuid(getAttachedActivity());
            final String title = editTitle.getText().toString();
            final String name = editName.getText().toString();
            final String contents = editContents.getText().toString().replace("\n", "<br/>");

            if (StringUtils.isBlank(title)) {
                ToastUtil.show(getAttachedActivity(), "제목을 입력하세요");

            } else if (StringUtils.isBlank(name)) {
                ToastUtil.show(getAttachedActivity(), "이름을 입력하세요");

            } else if (StringUtils.isBlank(contents)) {
                ToastUtil.show(getAttachedActivity(), "내용을 입력하세요");

            } else {
                ValdeLioApi.getInstance().postBoardAsync(uuid, 1, regionId, title, contents, name, new ValdeLioApi.ApiListener<Board>() {
                    @Override
                    public void apiSuccess(Board result) {
                        ToastUtil.show(getAttachedActivity(), "글을 작성 하였습니다");
                        BoardActivity activity = (BoardActivity) getAttachedActivity();
                        // On success the form is popped first, and then insert is called on the
                        // host.
                        activity.doBackStack();
                        activity.insert();
                        hideKeyboard();
                    }

                    @Override
                    public void apiError(Exception e) {
                        ToastUtil.show(getAttachedActivity(), "글 작성 에러!");
                        hideKeyboard();
                    }
                });
                PreferencesUtil.setPreferenceString(getContext(), "writer", name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A checked exception from getRegionId ends the submit with only a stack trace;
            // nothing is sent or saved.
            e.printStackTrace();
        }
    }
}
