/*
 * Robolectric tests for the stars tab's ListView and the StarsActivity it opens, using the shared
 * helpers in AccountsTest. The first test expects three stars from the resources, case-insensitive
 * filtering, a row photo that opens full screen, and a row click that carries the star's web name
 * and icon. The second test builds StarsActivity from that click and works its controls.
 */
package com.valsavan.addsnapplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stars tab and a star's details. */
@RunWith(RobolectricTestRunner.class)
public class StarsTest {

    MainActivity activity;

    /**
     * Builds a fresh MainActivity and switches it to the stars tab. The activity field is set here
     * and used again by the tests.
     */
    ListView starsTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.nav_chat).performClick();
        AccountsTest.idle();
        return activity.findViewById(R.id.listView);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void starsShowFilterByTitleAndOpen() throws Exception {
        ListView list = starsTab();
        // Child count is the number of rows laid out, and all three stars fit on screen.
        assertEquals(3, list.getChildCount());
        assertEquals("Star One", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("ممثل", text(list.getChildAt(0), R.id.tv_date));
        SearchView search = activity.findViewById(R.id.searchStars);
        // "TWO" keeps "Star Two" although it is uppercase and not at the start of the title.
        // Unlike the story search, this one matches text inside the title whatever its case.
        search.setQuery("TWO", false);
        AccountsTest.idle();
        assertEquals(1, list.getChildCount());
        assertEquals("Star Two", text(list.getChildAt(0), R.id.tv_title));
        search.setQuery("", false);
        AccountsTest.idle();
        assertEquals(3, list.getChildCount());

        // Opens the third row's photo through the shared full-screen check.
        AccountsTest.assertOpensFullScreen(list.getChildAt(2).findViewById(R.id.img_user));

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StarsActivity.class.getName(), intent.getComponent().getClassName());
        // The extra key is "Web" with a capital W, and the icon travels as a drawable resource id.
        assertEquals("startwo", intent.getStringExtra("Web"));
        assertEquals(R.drawable.star2, intent.getIntExtra("icon", 0));
    }

    @Test
    public void starDetailsControlsWork() throws Exception {
        starsTab().getChildAt(0).performClick();
        // Builds StarsActivity from the intent that the first row's click started.
        StarsActivity star = Robolectric.buildActivity(StarsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Star One", text(star.getWindow().getDecorView(), R.id.TitleToolbar));
        assertEquals("ممثل من الرياض", text(star.getWindow().getDecorView(), R.id.sAbout));
        assertEquals(R.drawable.star1, shadowOf(((android.widget.ImageView) star.findViewById(R.id.sImage)).getDrawable()).getCreatedFromResId());
        AccountsTest.assertMoreToggles(star, R.id.sMore, R.id.lineMore, R.id.imageButton);

        star.findViewById(R.id.sAdd).performClick();
        assertEquals("https://www.snapchat.com/add/starone", shadowOf(star).getNextStartedActivity().getDataString());
        // Unlike the UserActivite text, this expected text has no newline before the store link.
        AccountsTest.assertSharesAndCopies(star, R.id.sShare, R.id.sCopy,
                "Star One\nstarone\nممثل\nبواسطة تطبيق سناب المشاهيرhttps://play.google.com/store/apps/details?id=com.valsavan.addsnapplus");

        AccountsTest.assertOpensFullScreen(star.findViewById(R.id.sImage));
        star.findViewById(R.id.sFinsh).performClick();
        assertTrue(star.isFinishing());
    }
}
