/*
 * These tests browse VOD on a landscape TV-sized screen: the VOD home menus and recommendation
 * cards, a category grid driven by the focused subcategory, a special's grid, and the photo
 * viewer's paging. Each test builds the activity with Robolectric and waits with StubbedApp.await
 * for asynchronously loaded content. Opening a detail screen is checked through the Intent the
 * shadow recorded, by target class and the "contentId" extra.
 */
package com.landelix.tv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.landelix.tv.HomeJobsTest;
import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.special.ATVSpecialActivity;
import com.landelix.tv.vod.activity.ATVVodCategoryActivity;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.landelix.tv.vod.home.VodHomeActivity;
import com.landelix.tv.vod.photo.XMPhotoShowTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.stream.IntStream;

/** Browsing VOD: the VOD home, a category grid, a special and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, qualifiers = "w960dp-h540dp-land-television")
public class VodBrowseTest {

    @Test
    public void vodHomeShowsMenusAndOpensARecommendation() {
        // Leaving touch mode lets views take focus the way they do under a remote. The D-pad
        // presses later in the test depend on that.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        VodHomeActivity a = Robolectric.buildActivity(VodHomeActivity.class).setup().get();
        // The wait holds until the content controller has selected index 1 and "Tonight" is shown
        // somewhere visible in its content view.
        StubbedApp.await(() -> a.contentController.selectedIndex == 1
                && Views.withText(a.contentController.contentView, "Tonight") != null);
        assertEquals(4, a.menuGridView.gridView.getChildCount());
        assertTrue(Views.withText(a.menuGridView.gridView, "Movies") != null);
        RecyclerView cards = a.contentController.contentView.findViewById(R.id.page_hor_item);
        StubbedApp.await(() -> cards.getChildCount() > 0);
        assertEquals(2, cards.getAdapter().getItemCount());
        // Both cards show whole in their row.
        for (int i = 0; i < 2; i++) {
            // A card is whole when it has height and its right edge does not pass the row's width.
            assertTrue(cards.getChildAt(i).getHeight() > 0 && cards.getChildAt(i).getRight() <= cards.getWidth());
        }
        cards.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ATVVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("contentId"));

        // DOWN moves focus from the menu into the cards row, and RIGHT moves it to the second
        // card. The test then checks that the focused view is a direct child of cards at adapter
        // position 1.
        HomeJobsTest.press(a, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        View focused = a.getWindow().getDecorView().findFocus();
        assertSame(cards, focused.getParent());
        assertEquals(1, cards.getChildAdapterPosition(focused));
    }

    @Test
    public void categoryListsTheContentsOfTheFocusedSubcategoryAndOpensOne() {
        Intent intent = new Intent().putExtra("categoryId", "10").putExtra("categoryName", "Movies");
        ATVVodCategoryActivity a = Robolectric.buildActivity(ATVVodCategoryActivity.class, intent).setup().get();
        StubbedApp.await(() -> a.contentAdapter != null && a.contentGrid.getChildCount() > 0);
        assertEquals("Movies", a.mainNameText.getText().toString());
        assertEquals("Action:", a.subNameText.getText().toString());
        assertEquals(2, a.contentAdapter.getItemCount());
        // Child 1 is the second item of the first subcategory, Action.
        assertEquals("Night Harbour", ((TextView) a.contentGrid.getChildAt(1).findViewById(R.id.category_item_name)).getText().toString());

        // Focusing the second menu entry switches the subcategory to "Drama:" and reloads the
        // grid. The wait requires both the new name and two children.
        a.menuList.getChildAt(1).requestFocus();
        StubbedApp.await(() -> "Drama:".contentEquals(a.subNameText.getText()) && a.contentGrid.getChildCount() == 2);
        assertEquals("Quiet Rooms", ((TextView) a.contentGrid.getChildAt(1).findViewById(R.id.category_item_name)).getText().toString());
        a.contentGrid.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ATVVodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m3", detail.getStringExtra("contentId"));
    }

    @Test
    public void specialGridOpensDetail() {
        ATVSpecialActivity a = Robolectric.buildActivity(ATVSpecialActivity.class,
                new Intent().putExtra("specialId", "sp1")).setup().get();
        StubbedApp.await(() -> a.gridView.getChildCount() == 2);
        assertEquals("Weekend Picks", a.titleView.getText().toString());
        // The second grid item opens the detail screen for m3.
        a.gridView.getChildAt(1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("m3", detail.getStringExtra("contentId"));
    }

    @Test
    public void photoViewerShowsEachPhotoAndWrapsAround() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ATVVodDetailActivity d = VodDetailTest.open("m3");
        // Down to the screenshot row, right to the second screenshot, OK opens the photo show there.
        HomeJobsTest.press(d, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        // The photo show is built from the Intent the detail screen started, so it receives the
        // screenshot list and starting position.
        XMPhotoShowTransActivity a = Robolectric.buildActivity(XMPhotoShowTransActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        // Each photo of the list is drawn on its page (a page's id is its position).
        StubbedApp.await(() -> a.viewPager.getCurrentItem() == 1 && IntStream.range(0, 3).allMatch(i ->
                a.viewPager.findViewById(i) != null && ((ImageView) a.viewPager.findViewById(i)).getDrawable() != null));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        StubbedApp.await(() -> a.viewPager.getCurrentItem() == 2);
        // From the last photo, index 2, RIGHT wraps around to index 0.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        StubbedApp.await(() -> a.viewPager.getCurrentItem() == 0);
    }
}
