package com.landelix.tv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.landelix.tv.MainApplication;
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
            a.keyboard.rootView.findViewById(a.getResources().getIdentifier("keyboard_" + c, "id", a.getPackageName())).performClick();
        }
        a.keyboard.keySearch.performClick();
        return a;
    }

    @Test
    public void keyboardSearchListsTitlesAndOpensOne() {
        XMSearchActivity a = typeAndSearch("harb");
        assertEquals("HARB", a.searchEdit.getText().toString().toUpperCase());
        StubbedApp.await(() -> a.gridView.getVisibility() == View.VISIBLE
                && Views.withText(a.gridView, "Harbour Lights") != null);
        assertNotNull(Views.withText(a.gridView, "Night Harbour"));
        Views.clickable(Views.withText(a.gridView, "Harbour Lights")).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ATVVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s1", detail.getStringExtra("contentId"));
        StubbedApp.await(() -> StubbedApp.server.dmsReports().stream()
                .anyMatch(r -> r.has("searchKeyword") && r.get("searchKeyword").getAsString().equalsIgnoreCase("harb")));
    }

    @Test
    public void emptyOrUnmatchedQueryShowsNoTitles() {
        XMSearchActivity empty = typeAndSearch("");
        assertTrue(empty.toast.isShowing());
        assertEquals(empty.getString(R.string.search_content_emptey), empty.toast.messageView.getText().toString());

        XMSearchActivity none = typeAndSearch("qqz");
        StubbedApp.await(() -> none.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.gridView.getVisibility());
        assertEquals(0, none.adapter.getItemCount());
    }

    @Test
    public void systemSearchSuggestsTitlesAndOpensTheChosenOne() {
        Robolectric.setupContentProvider(VideoContentProvider.class, "com.landelix.tv");
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.landelix.tv/search/search_suggest_query/night"), null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Night Harbour", cursor.getString(cursor.getColumnIndex("suggest_text_1")));
        assertEquals("GLOBALSEARCH", cursor.getString(cursor.getColumnIndex("suggest_intent_action")));
        int id = cursor.getInt(cursor.getColumnIndex("suggest_intent_data_id"));

        Intent chosen = new Intent("GLOBALSEARCH", Uri.parse("content://com.landelix.tv/search/" + id));
        SearchableActivity a = Robolectric.buildActivity(SearchableActivity.class, chosen).setup().get();
        assertTrue(a.isFinishing());
        // The app is the device's launcher, so the title opens straight away.
        assertTrue(MainApplication.isDefaultLauncher);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ATVVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("contentId"));
    }
}
