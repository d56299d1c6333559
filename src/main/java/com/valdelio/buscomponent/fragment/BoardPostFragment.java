/*
 * Form for writing a new board post or editing an existing one. The post index comes from saved
 * state or fragment arguments: 0 means a new post and a positive value means an edit. For an edit,
 * onViewCreated loads the stored post into the fields. The submit button calls doUpdate or doPost,
 * which both check the fields, turn line breaks into "<br/>" and send through BoardApi. On success
 * each tells the hosting BoardActivity and pops back, and the writer's name is kept in preferences
 * to prefill the next form.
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
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.api.app.BoardApi;
import com.valdelio.buscomponent.model.BoardGetData;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ToastUtil;

public class BoardPostFragment extends BaseFragment {
	public static final String PARAM_UPDATE_BOARD_IDX = "boardIdx";

	/**
	 * Selects the mode. 0 gives the "글작성" title and a new post; above 0 the post is loaded and
	 * submit updates it. A negative value shows the edit title but is submitted as a new post.
	 */
	private int mBoardIdx = 0;
	private Button mBtnSubmit = null;
	private EditText mEditTitle = null;
	private EditText mEditName = null;
	private EditText mEditContents = null;
	/**
	 * Set only when the edit load succeeds; it holds the post as the server returned it.
	 */
	private BoardGetData mBoardGetDate = null;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		// 화면을 새로 만들때 기존데이터 복구
	    if(savedInstanceState != null) {
			// Saved state is read before arguments, so a recreated screen keeps the index that
			// onSaveInstanceState stored.
			mBoardIdx = savedInstanceState.getInt(PARAM_UPDATE_BOARD_IDX, 0);
	    } else {
			Bundle bundle = getArguments();
			if (bundle != null) {
				mBoardIdx = bundle.getInt(PARAM_UPDATE_BOARD_IDX, 0);
			}
	    }

	}

	@Override 
	public void onSaveInstanceState(Bundle outState){
	    super.onSaveInstanceState(outState); 
		outState.putInt(PARAM_UPDATE_BOARD_IDX, mBoardIdx);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_board_post, null);
		
		mBtnSubmit = rootView.findViewById(R.id.board_btn_submit);
		mEditTitle = rootView.findViewById(R.id.board_write_title);
		mEditName = rootView.findViewById(R.id.board_write_user);
		mEditContents = rootView.findViewById(R.id.board_write_contents);
		
		TextView titleView = rootView.findViewById(R.id.board_post_title);
		titleView.setText(mBoardIdx==0?"글작성":"글수정");
		
		mBtnSubmit.setOnClickListener( (View view)->{
				// This uses the same test as onViewCreated, so the update path only runs for an
				// index whose post was requested for loading.
				if (mBoardIdx > 0) {
					doUpdate();
				} else { 
					doPost();
				}
			}
		);

		// The "writer" key is written by doUpdate and doPost after they send a request; if it is
		// missing or empty, the name field stays blank.
		String lastWriter = PreferencesUtil.getPreferenceString(getContext(), "writer", null);
		if (!TextUtils.isEmpty(lastWriter)) {
			mEditName.setText(lastWriter);
		}
		
		return rootView;
	}

	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Loading waits until the views exist, because the success callback writes straight into
		// the edit fields.
		if (mBoardIdx > 0) 
			onInitUpdate();
		
	}

	private void onInitUpdate() {
		// 기존 데이터 복구
		BoardApi.getInstance().get(getActivity(), mBoardIdx,
				new BaseRestApi.ApiListener<BoardGetData>() {
					@Override
					public void apiSuccess(BoardGetData result) {
						mBoardGetDate = result;
						mEditTitle.setText(mBoardGetDate.getBoardData().getTitle());
						// This reverses the conversion made on submit, so stored "a<br/>b" shows
						// as two lines.
						mEditContents.setText(mBoardGetDate.getBoardData().getContents().replace("<br/>","\n"));
						mEditName.setText(mBoardGetDate.getBoardData().getUsers_name());
					}

					@Override
					public void apiError(Exception error) {
						// As when a post fails to open: the error is shown and the screen closes,
						// so no empty form is sent over the post.
						ToastUtil.show(getActivity(), error.getMessage());
						((BoardActivity)getActivity()).doBackStack();
					}},
				BaseTask.TaskDialogType.Spinner, "로딩중");
	}
	
	private void doUpdate() {
		String adid = AppUtil.getADID(getActivity());
		final String title = mEditTitle.getText().toString();
		final String name = mEditName.getText().toString();
		String contents = mEditContents.getText().toString();

		// The conversion runs before the empty check. An empty field stays "" and is rejected, but
		// a field with only a line break becomes "<br/>" and passes.
		contents = contents.replace("\n", "<br/>");
		
		if (TextUtils.isEmpty(title)) {
			ToastUtil.show(getActivity(), "제목을 입력하세요");
			return;
		}

		if (TextUtils.isEmpty(name)) {
			ToastUtil.show(getActivity(), "이름을 입력하세요");
			return;
		}

		if (TextUtils.isEmpty(contents)) {
			ToastUtil.show(getActivity(), "내용을 입력하세요");
			return;
		}

		BoardApi.getInstance().update(getActivity(), mBoardIdx, adid, title, contents, name,
				new BaseRestApi.ApiListener() {
					@Override
					public void apiSuccess(Object result) {
						BoardActivity activity = (BoardActivity)getActivity();
						// The activity receives the new title and name under the same index;
						// contents are passed as null.
						activity.update((long) mBoardIdx, title, name, null);
						
						activity.doBackStack();
					}

					@Override
					public void apiError(Exception error) {
						ToastUtil.show(getActivity(), "수정 에러!");
					}
				}, BaseTask.TaskDialogType.Spinner, "수정중");
		// This is saved outside the listener, so it does not depend on apiSuccess being called.
		PreferencesUtil.setPreferenceString(getContext(), "writer", name);
	}

	
	private void doPost() {
		try {
			// The catch below handles PackageManager.NameNotFoundException from this block; when
			// it happens nothing is sent and only the stack trace is printed.
			int regionIdx = AppUtil.getRegion(getActivity());
			String adid = AppUtil.getADID(getActivity());
			final String title = mEditTitle.getText().toString();
			final String name = mEditName.getText().toString();

			String contents = mEditContents.getText().toString();

			contents = contents.replace("\n", "<br/>");

			if (TextUtils.isEmpty(title)) {
				ToastUtil.show(getActivity(), "제목을 입력하세요");
				return;
			}

			if (TextUtils.isEmpty(name)) {
				ToastUtil.show(getActivity(), "이름을 입력하세요");
				return;
			}

			if (TextUtils.isEmpty(contents)) {
				ToastUtil.show(getActivity(), "내용을 입력하세요");
				return;
			}

			BoardApi.getInstance().insert(getActivity(), regionIdx, adid, title,
					contents, name, new BaseRestApi.ApiListener() {
						@Override
						public void apiSuccess(Object result) {
							ToastUtil.show(getActivity(), "글을 작성 하였습니다");
							
							BoardActivity activity = (BoardActivity)getActivity();
							
							// The activity reference was taken before popping, so insert is still
							// called on it after the back stack changes.
							activity.doBackStack();
							
							activity.insert();
							
						}

						@Override
						public void apiError(Exception error) {
							ToastUtil.show(getActivity(), "글 작성 에러!");
						}
					}, BaseTask.TaskDialogType.Spinner, "글 작성중");

			PreferencesUtil.setPreferenceString(getContext(), "writer", name);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	

}
