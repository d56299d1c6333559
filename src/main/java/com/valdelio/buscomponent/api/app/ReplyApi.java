/*
 * Calls the "reply" endpoints: listing a post's replies and inserting, updating and deleting
 * single replies. Each method builds an ordered parameter map for callApi. Only list supplies a
 * parser, which turns result.data.list into ReplyData objects; the write calls pass null.
 */
package com.valdelio.buscomponent.api.app;

import android.content.Context;

import com.valdelio.buscomponent.api.AppApi;
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.model.ReplyData;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyApi extends AppApi {
    private static ReplyApi instance = null;

    /**
     * Lazily built singleton, synchronized like BoardApi.getInstance.
     */
    public synchronized static ReplyApi getInstance() {
        if (instance == null) {
            instance = new ReplyApi();
        }

        return instance;
    }

    private ReplyApi() {
        super("reply");
    }

    /**
     * There is no overload without a dialog, so callers pass TaskDialogType.None themselves to
     * skip one.
     */
    public void list(Context context, int board_idx, BaseRestApi.ApiListener<List<ReplyData>> replyListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("board_idx", board_idx);

        callApi(context, "list", params, replyListener, new BaseRestApi.ApiResultDataListener<List<ReplyData>>() {
            @Override
            public List<ReplyData> getResultData(String resultStrData) throws Exception {
                // The parser reads result.data.list; an empty array gives an empty list, not null.
                JSONArray responseData = new JSONObject(resultStrData).getJSONObject("result").getJSONObject("data").getJSONArray("list");
                List<ReplyData> replyList = new ArrayList<ReplyData>();
                for(int i=0; i < responseData.length(); i++) {
                    JSONObject replyRowData = responseData.getJSONObject(i);
                    replyList.add(getParsingReplyData(replyRowData));
                }

                return replyList;
            }
        }, taskDialogType, message);
    }

    /**
     * The new reply is tied to board_idx and to the caller's uuid, which AdapterReplyList later
     * compares with the device ADID to decide whether to show the delete button.
     */
    public void insert(Context context, int board_idx, String uuid, String contents, String users_name, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("board_idx", board_idx);
        params.put("uuid", uuid);
        params.put("contents", contents);
        params.put("users_name", users_name);

        callApi(context, "insert", params, apiListener, null, taskDialogType, message);
    }

    /**
     * Identifies the reply by reply_idx alone; unlike delete, no uuid is sent.
     */
    public void update(Context context, int reply_idx, String contents, String users_name, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("reply_idx", reply_idx);
        params.put("contents", contents);
        params.put("users_name", users_name);

        callApi(context, "update", params, apiListener, null, taskDialogType, message);
    }

    /**
     * Sends reply_idx together with the uuid.
     */
    public void delete(Context context, int reply_idx, String uuid, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("reply_idx", reply_idx);
        params.put("uuid", uuid);

        callApi(context, "delete", params, apiListener, null, taskDialogType, message);
    }

    /**
     * Must stay in step with BoardApi.getParsingReplyData, which maps the same fields for replies
     * embedded in a post.
     */
    private ReplyData getParsingReplyData(JSONObject replyRowData) throws JSONException {
        ReplyData replyData = new ReplyData();
        replyData.setReply_idx(JsonUtil.getIntData(replyRowData, "reply_idx"));
        replyData.setBoard_idx(JsonUtil.getIntData(replyRowData, "board_idx"));
        replyData.setUuid(JsonUtil.getStringData(replyRowData, "uuid"));
        replyData.setContents(JsonUtil.getStringData(replyRowData, "contents"));
        replyData.setUsers_name(JsonUtil.getStringData(replyRowData, "users_name"));
        replyData.setRegdate(JsonUtil.getDateData(replyRowData, "regdate"));

        return replyData;
    }
}
