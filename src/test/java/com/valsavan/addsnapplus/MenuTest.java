/*
 * Robolectric check of the options menu in the toolbar, run once for the story tab and once for
 * the home tab. select fires one item and returns the activity that item started, so each item is
 * judged by its intent. The items cover store pages, a share chooser, a mail link, and an about
 * dialog whose buttons open social links.
 */
package com.valsavan.addsnapplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The options menu of the story and home tabs, each in its own toolbar. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    MainActivity activity;

    Intent select(int id) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Both tabs must put exactly five items into the toolbar.
        assertEquals(5, menu.size());
        menu.performIdentifierAction(id, 0);
        AccountsTest.idle();
        // Returns null when the item started nothing, as happens for the about item.
        return shadowOf(activity).getNextStartedActivity();
    }

    void checkMenuOf(int tab) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tab brings its own toolbar with the id toolbar, so the tab must be shown before
        // select looks that toolbar up.
        activity.findViewById(tab).performClick();
        AccountsTest.idle();

        Intent settings = select(R.id.action_settings);
        assertEquals(Intent.ACTION_VIEW, settings.getAction());
        assertTrue(settings.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Only the prefix of the publisher search URL is checked.
        assertTrue(settings.getDataString().startsWith("https://play.google.com/store/search?q=pub:"));
        assertEquals("https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus", select(R.id.action_star).getDataString());
        Intent share = select(R.id.action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("سناب المشاهير", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("انصحك بتحميل التطبيق https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("mailto", select(R.id.action_email).getData().getScheme());

        // About shows a dialog instead of starting an activity.
        assertEquals(null, select(R.id.action_about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.facebook).performClick();
        // By default Robolectric records any started intent, so the fb: link goes through even
        // though nothing handles it.
        assertEquals("fb://profile/000000000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        about.findViewById(R.id.whtsapp).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone="));

        // Where nothing opens fb: links, the facebook button opens the web page.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, an intent that nothing resolves throws from startActivity. The
        // fb: link therefore fails, and the registered browser, which accepts http view intents,
        // receives the button's fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.facebook).performClick();
        assertEquals("www.facebook.com", shadowOf(activity).getNextStartedActivity().getData().getHost());

        // finshD dismisses the about dialog.
        about.findViewById(R.id.finshD).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void storyTabMenuItemsWork() throws Exception {
        checkMenuOf(R.id.nav_user);
    }

    @Test
    public void homeTabMenuItemsWork() throws Exception {
        checkMenuOf(R.id.nav_home);
    }
}
