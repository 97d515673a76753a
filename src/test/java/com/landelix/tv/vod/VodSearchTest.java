/*
 * Covers the search screen's on-screen keyboard search and the content provider that answers the
 * system's search suggestions. typeAndSearch opens the keyboard, clicks one key view per character
 * and then the search key, so a test only supplies the word. The suggestion test queries
 * VideoContentProvider directly. It then builds the Intent the system would make from the
 * searchable XML and the picked row, and follows it through SearchableActivity and MainActivity to
 * the detail screen.
 */
package com.landelix.tv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.landelix.tv.MainActivity;
import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.search.voice.SearchableActivity;
import com.landelix.tv.search.voice.VideoContentProvider;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search screen's keyboard search, and the titles the system's global search gets from the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television")
public class VodSearchTest {

    static XMSearchActivity typeAndSearch(String word) {
        XMSearchActivity a = Robolectric.buildActivity(XMSearchActivity.class).setup().get();
        a.searchEdit.performClick();
        assertEquals(View.VISIBLE, a.keyboard.rootView.getVisibility());
        for (char c : word.toCharArray()) {
            // Each key is found by its resource id name. For example, the character h becomes the
            // id keyboard_h, so only characters that have such a key can be typed.
            a.keyboard.rootView.findViewById(a.getResources().getIdentifier("keyboard_" + c, "id", a.getPackageName())).performClick();
        }
        a.keyboard.keySearch.performClick();
        return a;
    }

    @Test
    public void keyboardSearchListsTitlesAndOpensOne() {
        XMSearchActivity a = typeAndSearch("harb");
        // The text is compared in upper case, so the letter case the keyboard enters does not
        // matter.
        assertEquals("HARB", a.searchEdit.getText().toString().toUpperCase());
        StubbedApp.await(() -> a.gridView.getVisibility() == View.VISIBLE
                && Views.withText(a.gridView, "Harbour Lights") != null);
        assertNotNull(Views.withText(a.gridView, "Night Harbour"));
        // Views.clickable finds the clickable view holding the text. Opening Harbour Lights starts
        // the detail screen with contentId s1.
        Views.clickable(Views.withText(a.gridView, "Harbour Lights")).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ATVVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s1", detail.getStringExtra("contentId"));
        // The typed word reaches the DMS reports as searchKeyword and is matched ignoring case.
        StubbedApp.await(() -> StubbedApp.server.dmsReports().stream()
                .anyMatch(r -> r.has("searchKeyword") && r.get("searchKeyword").getAsString().equalsIgnoreCase("harb")));
    }

    @Test
    public void emptyOrUnmatchedQueryShowsNoTitles() {
        // An empty word shows the empty-search toast straight away, with no wait. An unmatched
        // word shows noDataView, while the grid stays visible with zero items.
        XMSearchActivity empty = typeAndSearch("");
        assertTrue(empty.toast.isShowing());
        assertEquals(empty.getString(R.string.search_content_emptey), empty.toast.messageView.getText().toString());

        XMSearchActivity none = typeAndSearch("qqz");
        StubbedApp.await(() -> none.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.gridView.getVisibility());
        assertEquals(0, none.adapter.getItemCount());
    }

    @Test
    public void systemSearchSuggestsTitlesAndOpensTheChosenOne() throws Exception {
        // Registers the provider under the authority used in the query URI below.
        Robolectric.setupContentProvider(VideoContentProvider.class, "com.landelix.tv");
        // The last path segment, night, is the query text; exactly one row, Night Harbour, matches
        // it.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.landelix.tv/search/search_suggest_query/night"), null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Night Harbour", cursor.getString(cursor.getColumnIndex("suggest_text_1")));
        assertEquals("GLOBALSEARCH", cursor.getString(cursor.getColumnIndex("suggest_intent_action")));

        // The system's intent for the picked row: the searchable's intent data, then the row's data id.
        XmlResourceParser searchable = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.searchable);
        // Advances to the first start tag, the searchable element; the loop needs no body because
        // next() does the advancing.
        while (searchable.next() != XmlResourceParser.START_TAG) {
        }
        // The data URI is the searchable's searchSuggestIntentData with the row's
        // suggest_intent_data_id appended, as the system builds it.
        Intent chosen = new Intent("GLOBALSEARCH", Uri.withAppendedPath(Uri.parse(searchable.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "searchSuggestIntentData")),
                cursor.getString(cursor.getColumnIndex("suggest_intent_data_id"))));
        SearchableActivity a = Robolectric.buildActivity(SearchableActivity.class, chosen).setup().get();
        // SearchableActivity finishes as soon as it has started MainActivity.
        assertTrue(a.isFinishing());
        // With no home screen running, the app starts and then opens the title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // MainActivity starts the detail screen after its own startup work, so the test waits for
        // that Intent; the chosen row leads to m2.
        StubbedApp.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ATVVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("contentId"));
    }
}
