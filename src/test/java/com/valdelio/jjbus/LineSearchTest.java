/*
 * Opens the line tab, waits for the lines of the bus DB, then types into the search box: "100"
 * keeps two lines, "5" keeps none and shows the empty text, and "-2" leaves only 100-2 in row 0,
 * whose tap opens that route. Each row reads type, line number and direction.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.jjbus.fragment.BusRouteFragment;
import com.valdelio.jjbus.fragment.SearchBusLineFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: the line tab lists the lines of the bus DB, filters them by the typed number and opens a route. */
@RunWith(RobolectricTestRunner.class)
public class LineSearchTest extends AppHost {

    @Test
    public void filterAndOpenLine() {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_busline).performClick();
        waitFor(() -> shown(main) instanceof SearchBusLineFragment);
        ListView list = shown(main).getView().findViewById(R.id.listview_search_busline);
        // The list fills after the fragment shows, so the four rows are awaited before any row is
        // read.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(List.of("본선", "100", "전북대학교 → 한옥마을"), rows(list).get(0));

        EditText search = shown(main).getView().findViewById(R.id.search_busline_edit_search);
        // setText filters with no wait. "100" matches both 100 and 100-2, and "-2" matches 100-2
        // though it is not its start, so the match is on text contained in the line number.
        search.setText("100");
        assertEquals(List.of(List.of("본선", "100", "전북대학교 → 한옥마을"), List.of("분선", "100-2", "전북대학교 → 아중리")), rows(list));
        search.setText("5");
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(texts(shown(main).getView()).contains("검색결과가 없습니다"));
        search.setText("-2");
        list.performItemClick(null, 0, 0);
        waitFor(() -> shown(main) instanceof BusRouteFragment);
        assertEquals("100-2번 노선", ((TextView) shown(main).getView().findViewById(R.id.busroute_tv_title)).getText().toString());
    }
}
