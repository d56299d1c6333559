/*
 * Exercises the notice and community boards against the test server. A BoardActivity is started
 * with a boardType extra, driven by clicking view ids, and read back from list adapters, the
 * WebView, toasts and dialogs. call() reaches the server's board API directly under another
 * Authentication value, so a test can seed posts and replies owned by someone else. Every read is
 * awaited with waitFor because fragments swap asynchronously.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdelio.buscomponent.activity.BoardActivity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the notice and community boards (BoardActivity with the V2 fragments) against the server. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest extends AppHost {
    private BoardActivity board;

    /** As the drawer's prf_notice (0) / prf_community (1) open it. */
    private void open(int boardType) {
        // The board is chosen only by the launching Intent's boardType extra.
        board = start(Robolectric.buildActivity(BoardActivity.class, new Intent(app, BoardActivity.class).putExtra("boardType", boardType)));
    }

    private void click(int id) {
        board.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) board.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    private ListView list(int id) {
        // Null when the current fragment has no such list.
        return board.findViewById(id);
    }

    /** The board list's rows (title, name, date), the footer left out. */
    private List<List<String>> posts() {
        List<List<String>> rows = rows(list(R.id.board_listview));
        // The adapter's last item is the paging footer, so rows before count − 1 are the posts; an
        // empty board yields an empty list.
        return rows.subList(0, list(R.id.board_listview).getAdapter().getCount() - 1);
    }

    private View footer() {
        ListView l = list(R.id.board_listview);
        // Builds the footer row fresh, so its visibility reflects the adapter's current paging
        // state.
        return l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
    }

    /** A reply row of the open post (row 0 of the list is the post's header). */
    private View reply(int i) {
        ListView l = list(R.id.board_reply_listview);
        // Reply i sits at adapter position i + 1 after the header; the tests see 2 items with no
        // reply and 3 with one.
        return l.getAdapter().getView(i + 1, null, l);
    }

    private static void confirm() {
        // The delete confirmations in these tests are this latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void toast(String text) {
        // Waits for this exact latest toast text; an earlier equal toast still shown also
        // satisfies it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A request to the server's ValdeLio API as another client (Authentication: uuid) sends it. */
    private static JsonObject call(String method, String path, String uuid, Map<String, String> body) throws Exception {
        // The path is relative to the public v1 API; the uuid in the Authentication header is the
        // client the request acts as.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/public/v1/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authentication", uuid);
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            // A null body sends nothing; otherwise the map is written as UTF-8 JSON.
            c.getOutputStream().write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a failed seed call fails the test.
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Opens the write form from the list and submits a post. */
    private void writePost(String title, String name, String contents) {
        click(R.id.board_btn_post);
        // The write form replaces the list asynchronously; there is no wait after submitting,
        // because callers check the toast.
        waitFor(() -> board.findViewById(R.id.board_write_title) != null);
        type(R.id.board_write_title, title);
        type(R.id.board_write_user, name);
        type(R.id.board_write_contents, contents);
        click(R.id.board_btn_submit);
    }

    @Test
    public void writeReplyAndDeleteOnCommunityBoard() {
        // Round trip as the app's own client: write, open, reply, delete the reply, edit the post
        // and delete it. Each step waits for the fragment the previous action swaps in.
        open(1);
        assertEquals("커뮤니티", text(R.id.topbar_title_textview));
        writePost("첫 글", "버스팬", "안녕하세요\n반갑습니다");
        toast("글을 작성 하였습니다");
        // The new post is expected at row 0 of the list.
        waitFor(() -> board.findViewById(R.id.board_listview) != null && !posts().isEmpty() && posts().get(0).get(0).equals("첫 글"));
        assertEquals(List.of("첫 글", "버스팬", "2024-05-15 09:00"), posts().get(0));

        list(R.id.board_listview).performItemClick(null, 0, 0);
        waitFor(() -> board.findViewById(R.id.board_reply_listview) != null);
        assertEquals("첫 글", text(R.id.topbar_title_textview));
        // A line break in the content reaches the WebView as <br/> in the loaded data.
        assertEquals("안녕하세요<br/>반갑습니다", shadowOf((WebView) board.findViewById(R.id.board_webview_contents)).getLastLoadDataWithBaseURL().data);
        // The edit button shows because this client wrote the post, unlike in
        // anotherAuthorsPostHasNoEditOrDelete.
        assertEquals(View.VISIBLE, board.findViewById(R.id.board_btn_update).getVisibility());
        assertEquals("버스팬", text(R.id.reply_user));
        type(R.id.reply_edit, "좋은 글입니다");
        click(R.id.reply_btn_submit);
        waitFor(() -> list(R.id.board_reply_listview).getAdapter().getCount() == 3);
        assertEquals(List.of("좋은 글입니다", "버스팬", "2024-05-15 09:00", "삭제"), texts(reply(0)));
        reply(0).findViewById(R.id.reply_btn_delete).performClick();
        confirm();
        toast("댓글이 삭제 되었습니다");
        assertEquals(2, list(R.id.board_reply_listview).getAdapter().getCount());

        click(R.id.board_btn_update);
        // The edit form opens filled with the plain text, line break included.
        waitFor(() -> board.findViewById(R.id.board_write_contents) != null && text(R.id.board_write_contents).equals("안녕하세요\n반갑습니다"));
        type(R.id.board_write_title, "고친 글");
        click(R.id.board_btn_submit);
        waitFor(() -> board.findViewById(R.id.board_btn_delete) != null);
        assertEquals("고친 글", text(R.id.topbar_title_textview));
        click(R.id.board_btn_delete);
        confirm();
        toast("삭제 되었습니다");
        waitFor(() -> board.findViewById(R.id.board_listview) != null);
        // Filtered by title because posts from other tests can remain on the shared server.
        assertEquals(List.of(), posts().stream().filter(p -> p.get(0).equals("고친 글")).toList());
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // Seeds notices as another client until at least 11 exist, so more than one page of 10 is
        // needed. It then follows the footer's next button until the footer hides. pages must
        // equal total divided by 10 rounded up; for example, 11 notices give (11 + 9) / 10 = 2.
        int total = call("GET", "boards/regions/1?boardType=NOTICE&page=0&size=10", "t", null).get("totalElements").getAsInt();
        // total grows with each post and stops at 11; a larger existing count is left unchanged.
        for (; total < 11; total++) call("POST", "boards/regions/1", "valdelio-admin", Map.of("boardType", "NOTICE", "title", "공지 " + total, "content", "-", "name", "관리자"));
        open(0);
        waitFor(() -> posts().size() == 10);
        assertEquals("공지사항", text(R.id.topbar_title_textview));
        // The app offers no post button on the notice board.
        assertEquals(View.GONE, board.findViewById(R.id.board_btn_post).getVisibility());
        int pages = 1;
        while (footer().getVisibility() == View.VISIBLE) {
            int shown = posts().size();
            footer().findViewById(R.id.board_btn_next).performClick();
            // A click that loads no new rows times out here.
            waitFor(() -> posts().size() > shown);
            pages++;
        }
        assertEquals(total, posts().size());
        assertEquals((total + 9) / 10, pages);
    }

    @Test
    public void anotherAuthorsPostHasNoEditOrDelete() throws Exception {
        // A post and a reply made under another Authentication value show no edit or delete
        // buttons, and the reply row has one text fewer, without the delete label.
        long id = call("POST", "boards/regions/1", "other-author", Map.of("boardType", "COMMUNITY", "title", "남의 글", "content", "본문", "name", "이웃")).get("id").getAsLong();
        call("POST", "boards/" + id + "/reply", "other-author", Map.of("name", "이웃", "content", "남의 댓글"));
        open(1);
        waitFor(() -> !posts().isEmpty() && posts().get(0).get(0).equals("남의 글"));
        list(R.id.board_listview).performItemClick(null, 0, 0);
        waitFor(() -> board.findViewById(R.id.board_reply_listview) != null && list(R.id.board_reply_listview).getAdapter().getCount() == 3);
        assertEquals(View.GONE, board.findViewById(R.id.board_btn_update).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.board_btn_delete).getVisibility());
        assertEquals(List.of("남의 댓글", "이웃", "2024-05-15 09:00"), texts(reply(0)));
    }

    @Test
    public void serverErrorReachesTheScreen() {
        // With the board API failing, both the list load and the submit report their errors as
        // toasts, and the write form stays open.
        server.setFailing("/api/", true);
        open(1);
        toast("서버 오류 (/api/)");
        assertEquals(List.of(), posts());
        writePost("제목", "이름", "내용");
        toast("글 작성 에러!");
        // The form's title still shows after the failed submit, so the user is not sent back to
        // the list.
        assertEquals("글작성", text(R.id.board_post_title));
    }
}
