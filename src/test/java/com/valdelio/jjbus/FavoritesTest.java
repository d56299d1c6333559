/*
 * Drives the favorites screen end to end: two favorites are saved from one stop screen through the
 * name dialog, then the favorites list is checked per tab, reordered in edit mode, reopened after
 * a tab switch, opened, renamed and deleted. A second test works on FavoriteDB directly and checks
 * that a failed reorder batch leaves the stored sequence as it was. The list view is looked up
 * again after each navigation, through back() or shown(main), so the assertions always read the
 * list the shown fragment holds.
 */
package com.valdelio.jjbus;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.jjbus.fragment.BusStopFragment;
import com.valdelio.jjbus.fragment.FavoriteFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: favorites added from a stop screen are listed by tab, opened, reordered, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppHost {

    @Test
    public void favoritesTab() {
        MainActivity main = startMain();
        BusStopFragment stop = push(main, new BusStopFragment(), "stopStdId", 305001005);
        // Both favorites point at the same stop, so only the title set in the name dialog tells
        // the two rows apart.
        for (String name : List.of("학교앞", "객사")) {
            stop.getView().findViewById(R.id.busstop_btn_favorite).performClick();
            answer(name, BUTTON_POSITIVE);
            assertEquals("즐겨찾기 등록 완료", ShadowToast.getTextOfLatestToast());
        }
        View fav = back(main);
        DragSortListView list = fav.findViewById(R.id.favorite_listview);
        List<String> titles = titles(list);
        // Compared as a set so this check does not depend on row order; the order actually shown
        // is kept in titles and reused below. Each row is the title, then the stop name with its
        // number.
        assertEquals(Set.of(List.of("학교앞", "객사(10105)"), List.of("객사", "객사(10105)")), new HashSet<>(rows(list)));

        // The line tab has nothing to list, since both favorites are stops, and shows the empty
        // text instead. Switching back to the stop tab must give the same titles in the same
        // order.
        fav.findViewById(R.id.favorite_busline_tab).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(texts(fav).contains("등록된 즐겨찾기가 없습니다"));
        fav.findViewById(R.id.favorite_busstop_tab).performClick();
        assertEquals(titles, titles(list));
        fav.findViewById(R.id.favorite_all_tab).performClick();

        TextView modify = fav.findViewById(R.id.favorite_btn_modify);
        // The first click enters edit mode and relabels the button. The second click, after the
        // drop, saves the new order and toasts.
        modify.performClick();
        assertEquals("순서변경완료", modify.getText().toString());
        ((DragSortListView.DropListener) shown(main)).drop(0, 1);
        modify.performClick();
        assertEquals("즐겨찾기 순서변경 완료", ShadowToast.getTextOfLatestToast());
        // Leaving for the line tab and coming back makes the favorites fragment show again, so the
        // swapped titles prove the order was stored and not only drawn.
        main.findViewById(R.id.tab_busline).performClick();
        waitFor(() -> shown(main) != null && !(shown(main) instanceof FavoriteFragment));
        main.findViewById(R.id.tab_favorite).performClick();
        waitFor(() -> shown(main) instanceof FavoriteFragment);
        list = shown(main).getView().findViewById(R.id.favorite_listview);
        assertEquals(List.of(titles.get(1), titles.get(0)), titles(list));

        // After the swap, row 0 is 객사, so tapping it must open that stop's screen.
        list.performItemClick(null, 0, 0);
        waitFor(() -> shown(main) instanceof BusStopFragment);
        assertEquals("객사", ((TextView) shown(main).getView().findViewById(R.id.busstop_name)).getText().toString());
        list = back(main).findViewById(R.id.favorite_listview);
        // A long-click opens a dialog on that row: POSITIVE with a text renames it, NEGATIVE
        // deletes it. Row 0 (객사) becomes 시내 and row 1 (학교앞) is removed, which leaves one row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer("시내", BUTTON_POSITIVE);
        assertEquals("즐겨찾기 수정 완료", ShadowToast.getTextOfLatestToast());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        answer("", BUTTON_NEGATIVE);
        assertEquals("즐겨찾기 삭제 완료", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("시내"), titles(list));
    }

    /** A reorder that fails part way ends its transaction: nothing of it is kept and the DB takes the next change. */
    @Test
    public void failedReorderLeavesTheDbWritable() {
        startMain();
        FavoriteData stop = new FavoriteData();
        stop.setType(2);
        stop.setTitle("객사");
        stop.setId("305001005");
        assertTrue(new FavoriteDB(app).insertFavorite(stop));
        // The one stored row is repeated at index 0 and a null is put at index 1, so
        // updateFavoriteSeq fails part way through the list and must return false.
        List<FavoriteData> order = new FavoriteDB(app).selectFavorite(0);
        int seq = order.get(0).getSeq();
        order.add(0, order.get(0));
        order.add(1, null);
        assertFalse(new FavoriteDB(app).updateFavoriteSeq(order));
        // The seq read back equals the one from before, so the write of the first row did not
        // survive the failure.
        assertEquals(seq, new FavoriteDB(app).selectFavorite(0).get(0).getSeq());
        assertTrue(new FavoriteDB(app).insertFavorite(stop));
    }

    /**
     * Returns to the favorites fragment and hands back its current view, so callers find the list
     * in the view now shown.
     */
    private static View back(MainActivity main) {
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof FavoriteFragment);
        return shown(main).getView();
    }

    /**
     * Keeps the first column of each row, which is the favorite's title.
     */
    private static List<String> titles(DragSortListView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows(list)) out.add(row.get(0));
        return out;
    }
}
