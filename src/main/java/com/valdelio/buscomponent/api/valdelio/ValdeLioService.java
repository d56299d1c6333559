/*
 * Declares the Retrofit endpoints of the public v1 API for environment, user registration, token
 * update, boards and replies. Every method passes the caller's uuid in an Authentication header.
 * Path ids select regions, boards or replies, and bodies are serialized by the converter the
 * building client installs.
 */
package com.valdelio.buscomponent.api.valdelio;

import com.valdelio.buscomponent.api.valdelio.model.Board;
import com.valdelio.buscomponent.api.valdelio.model.PageResult;
import com.valdelio.buscomponent.api.valdelio.model.PostBoardRequest;
import com.valdelio.buscomponent.api.valdelio.model.PostReplyRequest;
import com.valdelio.buscomponent.api.valdelio.model.Reply;
import com.valdelio.buscomponent.api.valdelio.model.TokenUpdateRequest;
import com.valdelio.buscomponent.api.valdelio.model.UpdateBoardRequest;
import com.valdelio.buscomponent.api.valdelio.model.User;
import com.valdelio.buscomponent.api.valdelio.model.UserRegisterRequest;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ValdeLioService {

    /**
     * Returns the region's environment as an untyped map, from which callers read keys such as
     * db_ver.
     */
    @GET("/api/public/v1/env/regions/{id}")
    Call<Map<String, Object>> getEnvironment(@Header("Authentication") String uuid,
                                             @Path("id") Long regionId);

    @POST("/api/public/v1/regions/{id}/users")
    Call<User> registerUser(@Header("Authentication") String uuid,
                            @Path("id") Long regionId,
                            @Body UserRegisterRequest request);

    /**
     * Lists the boards of one region, filtered by boardType and paged by the page and size query
     * parameters, wrapped in PageResult.
     */
    @GET("/api/public/v1/boards/regions/{id}")
    Call<PageResult<Board>> getBoardPage(@Header("Authentication") String uuid,
                                         @Path("id") Long regionId,
                                         @Query("boardType") String boardType,
                                         @Query("page") int page,
                                         @Query("size") int size);
    @GET("/api/public/v1/boards/{id}")
    Call<Board> getBoard(@Header("Authentication") String uuid,
                         @Path("id") Long boardId);

    /**
     * Uses the same path as getBoardPage but with POST, creating a board; the placeholder here is
     * named regionId rather than id, and the Path annotation has to match it.
     */
    @POST("/api/public/v1/boards/regions/{regionId}")
    Call<Board> postBoard(@Header("Authentication") String uuid,
                          @Path("regionId") Long regionId,
                          @Body PostBoardRequest request);

    @DELETE("/api/public/v1/boards/{id}")
    Call<Void> deleteBoard(@Header("Authentication") String uuid,
                           @Path("id") Long boardId);

    @PUT("/api/public/v1/boards/{id}")
    Call<Board> updateBoard(@Header("Authentication") String uuid,
                            @Path("id") Long boardId,
                            @Body UpdateBoardRequest request);

    @GET("/api/public/v1/boards/{id}/reply")
    Call<List<Reply>> getReply(@Header("Authentication") String uuid,
                               @Path("id") Long boardId);

    /**
     * A reply is addressed under its board, so deleting it needs both ids.
     */
    @DELETE("/api/public/v1/boards/{boardId}/reply/{replyId}")
    Call<Void> deleteReply(@Header("Authentication") String uuid,
                           @Path("boardId") Long boardId,
                           @Path("replyId") Long replyId);

    @POST("/api/public/v1/boards/{id}/reply")
    Call<Reply> postReply(@Header("Authentication") String uuid,
                          @Path("id") Long boardId,
                          @Body PostReplyRequest request);

    /**
     * Takes no id in the path; the region id travels inside TokenUpdateRequest instead.
     */
    @PUT("/api/public/v1/users/token")
    Call<User> updateToken(@Header("Authentication") String uuid,
                           @Body TokenUpdateRequest request);
}
