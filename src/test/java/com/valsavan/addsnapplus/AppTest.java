/*
 * Robolectric tests for the launcher Splash, MainActivity's bottom navigation with its back
 * handling, and the manifest wiring of the two messaging services. Time on the main looper is
 * advanced by hand, so the splash delay is checked to the millisecond. shown idles and then
 * returns whichever fragment sits in fragment_container.
 */
package com.valsavan.addsnapplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start, the tabs and back, and the push-message services. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static Fragment shown(MainActivity activity) {
        AccountsTest.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void launcherSplashOpensMainActivityAfter400msAndFinishes() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.valsavan.addsnapplus");
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        // Only create() is run; the content view's first child is expected to be a TextView
        // showing the app name.
        Splash splash = Robolectric.buildActivity(Splash.class, launch).create().get();
        TextView shown = (TextView) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getString(R.string.app_name), shown.getText().toString());

        // At 399 ms nothing has started and the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // One more millisecond reaches 400 ms, when MainActivity starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bottomBarSwapsTabsAndBackReturnsToStoryThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation1);
        // The story fragment is the one shown at launch.
        assertTrue(shown(activity) instanceof Fragment_story);

        int[] items = {R.id.nav_home, R.id.nav_add, R.id.nav_chat, R.id.nav_user};
        // These arrays run in parallel: tapping item i must show fragment i and make item i the
        // selected one.
        Class<?>[] fragments = {Fragment_home.class, Fragment_add.class, ChatFragment.class, Fragment_story.class};
        for (int i = 0; i < items.length; i++) {
            navigation.findViewById(items[i]).performClick();
            assertEquals(fragments[i], shown(activity).getClass());
            assertEquals(items[i], navigation.getSelectedItemId());
        }

        navigation.findViewById(R.id.nav_chat).performClick();
        // From any other tab, back returns to the story tab instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(R.id.nav_user, navigation.getSelectedItemId());
        assertTrue(shown(activity) instanceof Fragment_story);
        assertFalse(activity.isFinishing());
        // A second back, on the story tab, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firebaseIntentsReachTheirServicesAndTheHostCreatesThem() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Each action is resolved within the app's package against the manifest filters and must
        // land on the service at the same index.
        String[] actions = {"com.google.firebase.MESSAGING_EVENT", "com.google.firebase.INSTANCE_ID_EVENT"};
        Class<?>[] services = {MessagingService.class, IDService.class};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = new Intent(actions[i]).setPackage("com.valsavan.addsnapplus");
            assertEquals(services[i].getName(), pm.resolveService(intent, 0).serviceInfo.name);
        }
        // Creating each service checks that its onCreate runs without throwing in the test host.
        assertTrue(Robolectric.buildService(MessagingService.class).create().get() instanceof MessagingService);
        assertTrue(Robolectric.buildService(IDService.class).create().get() instanceof IDService);
    }
}
