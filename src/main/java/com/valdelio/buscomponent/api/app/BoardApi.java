/*
 * Calls the "board" endpoints: listing a region's posts, fetching one post with its replies, and
 * creating, editing and deleting posts. Each method packs its arguments into a parameter map and
 * passes it to callApi with a command name. Read calls add an ApiResultDataListener that parses
 * the raw response string into model objects, while write calls pass null. The private parsers map
 * JSON fields onto BoardData and ReplyData through JsonUtil.
 */
package com.valdelio.buscomponent.api.app;

import android.content.Context;

import com.valdelio.buscomponent.api.AppApi;
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.model.BoardData;
import com.valdelio.buscomponent.model.BoardGetData;
import com.valdelio.buscomponent.model.BoardListData;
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

public class BoardApi extends AppApi {
    private static BoardApi instance = null;

    /**
     * Creates the single instance lazily; synchronized so that concurrent first calls cannot build
     * two.
     */
    public synchronized static BoardApi getInstance() {
        if (instance == null) {
            instance = new BoardApi();
        }

        return instance;
    }

    private BoardApi() {
        super("board");
    }

    public void list(Context context, int region_idx, int board_type, int offset, int limit, BaseRestApi.ApiListener<BoardListData> boardListener) {
        // Same as the full list call, but with no dialog and a null message.
        list(context, region_idx, board_type, offset, limit, boardListener, BaseTask.TaskDialogType.None, null);
    }

    public void list(Context context, int region_idx, int board_type, int offset, int limit, BaseRestApi.ApiListener<BoardListData> boardListener, BaseTask.TaskDialogType taskDialogType, String message) {
        // LinkedHashMap keeps the parameters in the order they are put below.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("region_idx", region_idx);
        params.put("board_type", board_type);
        params.put("offset", offset);
        params.put("limit", limit);

        callApi(context, "list", params, boardListener, new BaseRestApi.ApiResultDataListener<BoardListData>() {
            @Override
            public BoardListData getResultData(String resultStrData) throws Exception {
                BoardListData boardListData = new BoardListData();
                JSONObject responseData = new JSONObject(resultStrData).getJSONObject("result").getJSONObject("data");
                JSONArray arrBoard = responseData.getJSONArray("list");
                List<BoardData> boardList = new ArrayList<BoardData>();
                for (int i = 0; i < arrBoard.length(); i++) {
                    JSONObject boardArrObj = arrBoard.getJSONObject(i);
                    boardList.add(getParsingBoardData(boardArrObj));
                }

                boardListData.setTotal_count(responseData.getInt("total_count"));
                boardListData.setOffset(responseData.getInt("offset"));
                boardListData.setLimit(responseData.getInt("limit"));
                boardListData.setList(boardList);

                return boardListData;
            }
        }, taskDialogType, message);
    }

    public void get(Context context, int board_idx, BaseRestApi.ApiListener<BoardGetData> boardListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("board_idx", board_idx);

        callApi(context, "get", params, boardListener, new BaseRestApi.ApiResultDataListener<BoardGetData>() {
            @Override
            public BoardGetData getResultData(String resultStrData) throws Exception {
                // The post and its replies both sit under result.data, as "board" and "reply"; a
                // missing key throws JSONException out of getResultData.
                JSONObject responseBoard = new JSONObject(resultStrData).getJSONObject("result").getJSONObject("data").getJSONObject("board");
                JSONArray relyData = new JSONObject(resultStrData).getJSONObject("result").getJSONObject("data").getJSONArray("reply");

                BoardGetData boardGetData = new BoardGetData();
                boardGetData.setBoardData(getParsingBoardData(responseBoard));

                List<ReplyData> replyInfo = new ArrayList<ReplyData>();
                for (int i = 0; i < relyData.length(); i++) {
                    JSONObject replyRowData = relyData.getJSONObject(i);
                    replyInfo.add(getParsingReplyData(replyRowData));
                }

                boardGetData.setReplyData(replyInfo);
                return boardGetData;
            }
        }, taskDialogType, message);
    }

    /**
     * board_type and top are always sent as 0 here, whatever the caller wants.
     */
    public void insert(Context context, int region_idx, String uuid, String title, String contents, String users_name, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("region_idx", region_idx);
        params.put("board_type", 0);
        params.put("top", 0);
        params.put("uuid", uuid);
        params.put("title", title);
        params.put("contents", contents);
        params.put("users_name", users_name);

        // The null parser means no result object is built for inserts.
        callApi(context, "insert", params, apiListener, null, taskDialogType, message);
    }

    /**
     * Identifies the post by board_idx and sends the same fixed board_type and top values as
     * insert.
     */
    public void update(Context context, int board_idx, String uuid, String title, String contents, String users_name, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("board_idx", board_idx);
        params.put("board_type", 0);
        params.put("top", 0);
        params.put("uuid", uuid);
        params.put("title", title);
        params.put("contents", contents);
        params.put("users_name", users_name);

        callApi(context, "update", params, apiListener, null, taskDialogType, message);
    }

    /**
     * Sends the post index together with the uuid.
     */
    public void delete(Context context, int board_idx, String uuid, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType taskDialogType, String message) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("board_idx", board_idx);
        params.put("uuid", uuid);

        callApi(context, "delete", params, apiListener, null, taskDialogType, message);
    }

    /**
     * Maps a post object field by field. top is read as a boolean even though insert and update
     * send it as 0, and regdate goes through JsonUtil.getDateData.
     */
    private BoardData getParsingBoardData(JSONObject responseData) throws JSONException {
        BoardData boardData = new BoardData();
        boardData.setBoard_idx(JsonUtil.getIntData(responseData, "board_idx"));
        boardData.setRegion_idx(JsonUtil.getIntData(responseData, "region_idx"));
        boardData.setUuid(JsonUtil.getStringData(responseData, "uuid"));
        boardData.setBoard_type(JsonUtil.getIntData(responseData, "board_type"));
        boardData.setTop(JsonUtil.getBooleanData(responseData, "top"));
        boardData.setTitle(JsonUtil.getStringData(responseData, "title"));
        boardData.setContents(JsonUtil.getStringData(responseData, "contents"));
        boardData.setUsers_name(JsonUtil.getStringData(responseData, "users_name"));
        boardData.setRegdate(JsonUtil.getDateData(responseData, "regdate"));

        return boardData;
    }

    /**
     * This mapping matches ReplyApi.getParsingReplyData, so a change to the reply fields needs
     * both updated.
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
