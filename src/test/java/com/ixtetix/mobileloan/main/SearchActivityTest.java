/*
 * Drives the city search screen through Robolectric: text is typed into the search box, the test
 * waits for the results list to take a new adapter, and a row is clicked. Each pick writes the
 * chosen code and name into the static NetConfigs.city and NetConfigs.CN, and adds to a history
 * that the screen shows as a grid and stores under "cityList". The first test also checks that a
 * paused MainActivity relabels itself when it is resumed. The names helper reads the list after
 * each search, and pick builds on it.
 */
package com.ixtetix.mobileloan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetix.mobileloan.AppTestCase;
import com.ixtetix.mobileloan.R;
import com.ixtetix.mobileloan.bean.CityListBean;
import com.ixtetix.mobileloan.bean.CityModel;
import com.ixtetix.mobileloan.main.activitys.MainActivity;
import com.ixtetix.mobileloan.main.activitys.SearchActivity;
import com.ixtetix.mobileloan.util.NetConfigs;
import com.ixtetix.mobileloan.util.PackTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SearchActivityTest extends AppTestCase {

    @Test
    public void pickingACityUpdatesTheHomeLabelAndKeepsItFirstInTheHistory() {
        // MainActivity is set up and then stopped so that the restart and resume later in the test
        // can show whether the home label picks up the city chosen meanwhile.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        pick(search, "sh", "上海");
        assertTrue(search.isFinishing());
        // The second pick types the Chinese name, while the first typed letters, so both kinds of
        // input lead to a selectable row.
        pick(Robolectric.buildActivity(SearchActivity.class).setup().get(), "广州", "广州");
        assertEquals("gz", NetConfigs.city);
        assertEquals("广州", NetConfigs.CN);

        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView grid = search.findViewById(R.id.city_history_grid);
        // Two picks give two history entries, with the newest at position 0.
        assertEquals(2, grid.getCount());
        assertEquals("广州", ((CityModel) grid.getItemAtPosition(0)).getCityName());
        assertEquals("上海", ((CityModel) grid.getItemAtPosition(1)).getCityName());
        // Clicking a history entry selects it just like a search result: the globals change and
        // the screen finishes.
        clickRow(grid, 1);
        assertEquals("sh", NetConfigs.city);
        assertEquals("上海", NetConfigs.CN);
        assertTrue(search.isFinishing());

        main.restart().resume();
        assertEquals("上海", ((TextView) main.get().findViewById(R.id.textView_main_location)).getText().toString());
        CityListBean history = (CityListBean) PackTools.readObject(search, "cityList");
        // Picking 上海 again moves it to the front instead of adding a third entry, so the stored
        // list still holds two cities, ordered sh then gz.
        assertEquals(2, history.getList().size());
        assertEquals("sh", history.getList().get(0).getS_EN());
        assertEquals("gz", history.getList().get(1).getS_EN());
    }

    @Test
    public void chineseMatchesCityNamesAndAnythingElseTheirLetters() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Chinese input matches city names, so one character finds only 重庆.
        assertEquals("[重庆]", names(search, "重"));
        // Latin input matches by letter, so "c" finds both 成都 and 重庆.
        assertEquals("[成都, 重庆]", names(search, "c"));
        assertEquals("[]", names(search, "xyz"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.text_notice_null).getVisibility());
        // Empty input lists all ten cities grouped by initial letter, and it hides the no-result
        // notice again.
        assertEquals("[北京, 保定, 成都, 重庆, 广州, 杭州, 南京, 上海, 深圳, 天津]", names(search, ""));
        assertEquals(View.GONE, search.findViewById(R.id.text_notice_null).getVisibility());
    }

    @Test
    public void typingOnBeforeTheFirstAnswerListsEachCityOnce() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.city_search_edittext)).setText("上");
        // "上" is typed first and "上海" follows before any answer arrives, so two searches are in
        // flight. names returns after the first new adapter appears, and the sleep plus looper
        // idle lets the other answer land too.
        names(search, "上海");
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = search.findViewById(R.id.searchresult);
        // Whichever answer lands last, the list must hold 上海 once rather than entries from both
        // searches.
        assertEquals(1, results.getCount());
    }

    @Test
    public void aFailedSearchClosesTheDialog() {
        // Appending this path sends the search request away from the usual endpoint, so it fails
        // and the test checks only that the progress dialog goes away.
        NetConfigs.HOST += "img/gone/";
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.city_search_edittext)).setText("bj");
        waitUntil("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static String names(SearchActivity search, String typed) {
        final ListView results = search.findViewById(R.id.searchresult);
        EditText input = search.findViewById(R.id.city_search_edittext);
        final Object before = results.getAdapter();
        input.setText(typed);
        // The wait ends when the list holds a non-null adapter other than the one it had before
        // typing. It therefore relies on each answer setting a new adapter, and an answer that
        // only refreshed the old one would never end it.
        waitUntil("results for " + typed, () -> results.getAdapter() != before && results.getAdapter() != null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < results.getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((CityModel) results.getAdapter().getItem(i)).getCityName());
        }
        return "[" + names + "]";
    }

    private static void pick(SearchActivity search, String typed, String city) {
        ListView results = search.findViewById(R.id.searchresult);
        names(search, typed);
        for (int i = 0; i < results.getCount(); i++) {
            if (city.equals(((CityModel) results.getAdapter().getItem(i)).getCityName())) {
                // The click gets a freshly built row view, with the position used as the id, which
                // is enough to fire the list's item click listener.
                results.performItemClick(results.getAdapter().getView(i, null, results), i, i);
                return;
            }
        }
        // Reaching here means the search finished but no row had that exact name.
        throw new AssertionError("no " + city);
    }
}
