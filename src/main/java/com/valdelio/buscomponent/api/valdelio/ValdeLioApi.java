/*
 * Wraps two Retrofit clients behind a singleton and exposes each endpoint as an async call, and
 * for some endpoints also as a blocking call. Async methods hand the Retrofit Call to
 * ValdeLioExecutor.executeAsync, which routes the decoded body to ApiListener.apiSuccess or an
 * exception to apiError. Blocking methods go through execute, which returns the body or throws.
 * Non-2xx responses become ApiFailException carrying the server's "message" field and the HTTP
 * code, and transport failures become BusException; request bodies and board type strings are
 * built here from plain arguments.
 */
package com.valdelio.buscomponent.api.valdelio;

import com.valdelio.buscomponent.api.valdelio.model.Board;
import com.valdelio.buscomponent.api.valdelio.model.PageResult;
import com.valdelio.buscomponent.api.valdelio.model.PostBoardRequest;
import com.valdelio.buscomponent.api.valdelio.model.PostReplyRequest;
import com.valdelio.buscomponent.api.valdelio.model.Reply;
import com.valdelio.buscomponent.api.valdelio.model.UpdateBoardRequest;
import com.valdelio.buscomponent.api.valdelio.model.User;
import com.valdelio.buscomponent.api.valdelio.model.UserRegisterRequest;
import com.valdelio.buscomponent.client.RetrofitBuilder;
import com.valdelio.buscomponent.exception.ApiFailException;
import com.valdelio.buscomponent.exception.BusException;
import com.google.gson.Gson;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class ValdeLioApi {

    public interface ApiListener<T> {
        void apiSuccess(T t);
        void apiError(Exception e);
    }

    private static ValdeLioApi instance = new ValdeLioApi();

    /**
     * The field is already set when the class loads, so the null branch creates an instance only
     * if the field was cleared.
     */
    public static ValdeLioApi getInstance() {
        if (instance == null)
            instance = new ValdeLioApi();
        return instance;
    }

    private ValdeLioApi() {
    }

    /**
     * Static helpers that run a Retrofit Call and map its outcome either to the decoded body or to
     * an exception.
     */
    private static class ValdeLioExecutor {
        public static <T> void executeAsync(Call<T> call, ApiListener<T> listener) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    if (response.isSuccessful()) {
                        listener.apiSuccess(response.body());
                    } else {
                        // With no error body the message falls back to "Error" plus the HTTP code,
                        // e.g. ("Error", 500).
                        if (response.errorBody() == null) {
                            listener.apiError(new ApiFailException("Error", response.code()));
                        } else {
                            try {
                                // The error body is read as a JSON object: {"message":"Board not
                                // found"} with status 404 yields ApiFailException("Board not
                                // found", 404), and a body without a message key yields "Error".
                                // The raw Map does not check value types, so String.valueOf turns
                                // whatever is stored into text.
                                Map<String, String> dataList = new Gson().fromJson(response.errorBody().charStream(), Map.class);
                                listener.apiError(new ApiFailException(String.valueOf(dataList.getOrDefault("message", "Error")), response.code()));
                            } catch (Exception e) {
                                // A failure while reading or parsing the error body still reports
                                // the HTTP code, with the parse exception's message in place of
                                // the server's.
                                listener.apiError(new ApiFailException(e.getMessage(), response.code()));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // onFailure means no HTTP response arrived, so there is no status code and the
                    // cause is wrapped in BusException.
                    listener.apiError(new BusException(t));
                }
            });
        }

        /**
         * Blocking counterpart of executeAsync. It runs the call on the current thread, so on
         * Android it has to run off the main thread. It returns the body on 2xx, throws
         * ApiFailException built the same way otherwise, and rethrows I/O failures as
         * BusException.
         */
        public static <T> T execute(Call<T> call) {
            Response<T> response = null;
            try {
                response = call.execute();
                if (response.isSuccessful()) {
                    return response.body();
                } else {
                    if (response.errorBody() == null) {
                        throw new ApiFailException("Error", response.code());
                    } else {
                        Map<String, String> dataList = new Gson().fromJson(response.errorBody().charStream(), Map.class);
                        throw new ApiFailException(String.valueOf(dataList.getOrDefault("message", "Error")), response.code());
                    }
                }
            } catch (IOException e) {
                throw new BusException(e);
            }
        }
    }

    // BASIC keeps the Authentication header out of the logs
    private ValdeLioService service = RetrofitBuilder.builder()
            .domain(System.getProperty("valdelio.api.url", "https://api.transit-app.example"))
            .loggingLevel(HttpLoggingInterceptor.Level.BASIC)
            .converter(GsonConverterFactory.create())
            .readTimeout(Duration.ofSeconds(10))
            .build(ValdeLioService.class);
    /**
     * Client for the environment store that BusAppManager falls back to; its requests carry no
     * Authentication header, and it logs at HEADERS level.
     */
    private S3Service s3Service = RetrofitBuilder.builder()
            .domain(System.getProperty("valdelio.env.url", "https://env-store.transit-app.example"))
            .loggingLevel(HttpLoggingInterceptor.Level.HEADERS)
            .converter(GsonConverterFactory.create())
            .readTimeout(Duration.ofSeconds(10))
            .build(S3Service.class);

    /**
     * Authenticates with the uuid header and selects the region by numeric id, whereas
     * getS3EnvironmentAsync selects it by region name without a header.
     */
    public void getEnvironmentAsync(String uuid, Long regionId, ApiListener<Map<String, Object>> listener) {
        ValdeLioExecutor.executeAsync(service.getEnvironment(uuid, regionId), listener);
    }

    public void getS3EnvironmentAsync(String regionName, ApiListener<Map<String, Object>> listener) {
        ValdeLioExecutor.executeAsync(s3Service.getEnvironment(regionName), listener);
    }

    public Map<String, Object> getEnvironment(String uuid, Long regionId) {
        return ValdeLioExecutor.execute(service.getEnvironment(uuid, regionId));
    }

    public void registerUserAsync(String uuid, Long regionId, String fcmKey, ApiListener<User> listener) {
        UserRegisterRequest request = UserRegisterRequest.of(uuid, fcmKey);

        ValdeLioExecutor.executeAsync(service.registerUser(uuid, regionId, request), listener);
    }

    public User registerUser(String uuid, Long regionId, String fcmKey) {
        UserRegisterRequest request = UserRegisterRequest.of(uuid, fcmKey);
        return ValdeLioExecutor.execute(service.registerUser(uuid, regionId, request));
    }

    /**
     * myBoard picks the board type via buildBoardType, and page and size pass through unchanged as
     * query parameters.
     */
    public void getBoardPageAsync(String uuid, int myBoard, Long regionId, int page, int size, ApiListener<PageResult<Board>> listener) {
        String boardType = buildBoardType(myBoard);
        ValdeLioExecutor.executeAsync(service.getBoardPage(uuid, regionId, boardType, page, size), listener);
    }

    public PageResult<Board> getBoardPage(String uuid, int myBoard, Long regionId, int page, int size) {
        String boardType = buildBoardType(myBoard);
        return ValdeLioExecutor.execute(service.getBoardPage(uuid, regionId, boardType, page, size));
    }

    public void getBoardAsync(String uuid, Long boardId, ApiListener<Board> listener) {
        ValdeLioExecutor.executeAsync(service.getBoard(uuid, boardId), listener);
    }

    /**
     * The board type travels in the posted body here, while regionId goes in the path.
     */
    public void postBoardAsync(String uuid, int myBoard, Long regionId, String title, String body, String displayName, ApiListener<Board> listener) {
        PostBoardRequest request = PostBoardRequest.of(buildBoardType(myBoard), title, body, displayName);
        ValdeLioExecutor.executeAsync(service.postBoard(uuid, regionId, request), listener);
    }

    /**
     * boardId is sent twice, once in the path and once inside the request body.
     */
    public void updateBoardAsync(String uuid, Long boardId, String title, String body, String displayName, ApiListener<Board> listener) {
        UpdateBoardRequest request = UpdateBoardRequest.of(boardId, title, body, displayName);
        ValdeLioExecutor.executeAsync(service.updateBoard(uuid, boardId, request), listener);
    }

    public void deleteBoardAsync(String uuid, Long boardId, ApiListener<Void> listener) {
        ValdeLioExecutor.executeAsync(service.deleteBoard(uuid, boardId), listener);
    }

    public void getReplyAsync(String uuid, Long boardId, ApiListener<List<Reply>> listener) {
        ValdeLioExecutor.executeAsync(service.getReply(uuid, boardId), listener);
    }

    public List<Reply> getReply(String uuid, Long boardId) {
        return ValdeLioExecutor.execute(service.getReply(uuid, boardId));
    }

    public void deleteReplyAsync(String uuid, Long boardId, Long replyId, ApiListener<Void> listener) {
        ValdeLioExecutor.executeAsync(service.deleteReply(uuid, boardId, replyId), listener);
    }

    public void postReplyAsync(String uuid, Long boardId, String displayName, String body, ApiListener<Reply> listener) {
        PostReplyRequest request = PostReplyRequest.of(displayName, body);
        ValdeLioExecutor.executeAsync(service.postReply(uuid, boardId, request), listener);
    }

    /**
     * 0 maps to NOTICE, and every other value, such as 1 or -1, maps to COMMUNITY.
     */
    private String buildBoardType(int myBoard) {
        return myBoard == 0 ? "NOTICE" : "COMMUNITY";
    }
}
