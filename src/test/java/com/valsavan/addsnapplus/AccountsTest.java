/*
 * Robolectric tests that drive MainActivity's story and add tabs against the SnapData node of the
 * Firebase database, starting each test from an emptied node. Helpers seed entries with add, start
 * the activity, advance the main looper with idle, and read the RecyclerView rows sorted by their
 * position on screen. The static assertion helpers are shared with StarsTest. The tests cover row
 * order, search, delete with its confirm dialog, the details screen, the full-screen photo, the
 * offline panel, and the add form's path from validation to storage and back.
 */
package com.valsavan.addsnapplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The accounts of SnapData, as the story and add tabs show and change them. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Set by start. rows and titles read it, so start must run before them.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        // Registers Picasso's content provider so Picasso.get() has a context to work with in
        // tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Clears SnapData so entries pushed by an earlier test do not show up in this one.
        FirebaseDatabase.getInstance().getReference("SnapData").removeValue();
    }

    static void idle() {
        // Runs every main-looper task due within the next 100 ms of fake time. Database callbacks,
        // adapter updates and layout only happen during these steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String photo() throws Exception {
        // A real temporary file gives the file: URI something to load and upload; the three bytes
        // are just its content.
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return Uri.fromFile(file).toString();
    }

    static void add(String title, String image) {
        // Only the title and image vary. The other fields derive from the title, so add("Sara",
        // image) stores description "about Sara", web "snapSara" and search title "sara", and the
        // tests assert these derived values.
        FirebaseDatabase.getInstance().getReference("SnapData").push().setValue(
                new Model(title, "about " + title, "snap" + title, image, "Riyadh", title.toLowerCase(), "male", "2026/01/02"));
    }

    void start() {
        // setup() runs create, start and resume. idle() then lets the database listener fill the
        // list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** The rows on screen, top first. */
    List<View> rows() {
        // Idles first so pending adapter changes reach the views. Only the children laid out at
        // that moment are counted.
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Sorting by top edge makes "first" mean the topmost row, whatever the child index order
        // is.
        rows.sort((a, b) -> a.getTop() - b.getTop());
        return rows;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.rTitlvv)).getText().toString());
        }
        return titles;
    }

    /**
     * Returns the dialog so the caller can check isShowing in the same expression.
     */
    static Dialog tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    /** Lays the screen out, then waits up to 5 s for Picasso to put a photo in the view. */
    static void awaitPhoto(ImageView image) throws Exception {
        idle();
        // Picasso decodes off the main thread, so this sleeps in real time for at most 50 rounds
        // of 100 ms and idles after each round to deliver the result. If no photo arrives, it
        // returns quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** A tapped photo opens full screen, with the zoom fitted to it once it loads, and its close icon closes it. */
    static void assertOpensFullScreen(View photo) throws Exception {
        photo.performClick();
        // The tap shows a dialog, which is taken as the latest one Robolectric saw.
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        ImageView zoom = full.findViewById(R.id.mg);
        awaitPhoto(zoom);
        // A non-identity image matrix shows that the zoom view scaled or moved the photo after it
        // loaded.
        assertFalse(zoom.getImageMatrix().isIdentity());
        assertFalse(tap(full, R.id.imageBlac).isShowing());
    }

    /** The more button shows and hides the card under it, its icon going from onn to tow and back. */
    static void assertMoreToggles(Activity screen, int more, int card, int icon) {
        View cardView = screen.findViewById(card);
        View iconView = screen.findViewById(icon);
        assertEquals(View.GONE, cardView.getVisibility());
        // getCreatedFromResId reports the drawable resource the background was inflated from.
        assertEquals(R.drawable.onn, shadowOf(iconView.getBackground()).getCreatedFromResId());
        screen.findViewById(more).performClick();
        assertEquals(View.VISIBLE, cardView.getVisibility());
        assertEquals(R.drawable.tow, shadowOf(iconView.getBackground()).getCreatedFromResId());
        screen.findViewById(more).performClick();
        assertEquals(View.GONE, cardView.getVisibility());
        assertEquals(R.drawable.onn, shadowOf(iconView.getBackground()).getCreatedFromResId());
    }

    /** Share offers the text in a chooser; copy puts the same text on the clipboard and says so. */
    static void assertSharesAndCopies(Activity screen, int share, int copy, String text) {
        screen.findViewById(share).performClick();
        // getNextStartedActivity removes and returns the intent. The text sits in the intent
        // wrapped in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is the app's fixed Arabic message for a copy.
        assertEquals("تم النسخ الى الحافظة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsShowNewestFirstWithTheirPhotos() throws Exception {
        // The entries are pushed in this order, so Newer is the later push and is expected on top.
        add("Older", photo());
        add("Newer", photo());
        start();
        assertEquals(List.of("Newer", "Older"), titles());
        View top = rows().get(0);
        assertEquals("about Newer", ((TextView) top.findViewById(R.id.rescriptiontv)).getText().toString());
        // The progress view pross is expected to be hidden once the data has arrived.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pross).getVisibility());
        ImageView image = top.findViewById(R.id.rimageview);
        awaitPhoto(image);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void withoutNetworkThePanelShowsAndItsButtonChecksAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at launch, the panel is expected to be visible.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        View panel = activity.findViewById(R.id.iNternet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Switching to a connected Wi-Fi network alone changes nothing on screen; the panel hides
        // only after its button is pressed.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.findViewById(R.id.BtnInternet).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    @Test
    public void searchKeepsRowsWhoseLowercasedTitleStartsWithTheText() {
        // A null image is enough here, because only the titles are checked.
        add("Alpha", null);
        add("Beta", null);
        add("Alps", null);
        start();
        // The search box is reached through a static field on Fragment_story. setQuery with submit
        // false fires only the text-change callback.
        Fragment_story.searchView.setQuery("AL", false);
        // "AL" lowercases to "al", which begins "alps" and "alpha" but not "beta".
        assertEquals(List.of("Alps", "Alpha"), titles());
        Fragment_story.searchView.setQuery("lp", false);
        // "lp" occurs inside "alpha" but not at its start, so no row is kept.
        assertEquals(List.of(), titles());
        Fragment_story.searchView.setQuery("", false);
        // Clearing the query brings back all three rows, in the order this test expects.
        assertEquals(List.of("Beta", "Alps", "Alpha"), titles());
    }

    @Test
    public void deleteRemovesEveryEntryWithTheTitleAndToastsWhenThePhotoIsGone() throws Exception {
        // The image points at a file that does not exist, so deleting the photo has to fail.
        add("Same", "file:///no/such/photo.png");
        add("Other", null);
        add("Same", "file:///no/such/photo.png");
        start();
        rows().get(0).findViewById(R.id.bu_delete).performClick();
        // The dialog's close button dismisses it without deleting anything, as the next two checks
        // confirm.
        tap(ShadowDialog.getLatestDialog(), R.id.close);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Same", "Other", "Same"), titles());

        rows().get(0).findViewById(R.id.bu_delete).performClick();
        // Deleting the top "Same" row removes both entries with that title, while "Other" stays.
        tap(ShadowDialog.getLatestDialog(), R.id.delete);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("Other"), titles());
        assertTrue(ShadowToast.showedToast("تم حذف الحساب"));
        // The photo failure toast comes after the account-deleted toast, so it is the latest one.
        assertEquals("لم يتم حذف الصورة", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowOpensItsDetailsWhoseControlsWork() throws Exception {
        String image = photo();
        add("Sara", image);
        start();
        // A row click starts UserActivite with the entry's fields as extras.
        rows().get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivite.class.getName(), intent.getComponent().getClassName());
        assertEquals("snapSara", intent.getStringExtra("web"));
        assertEquals(image, intent.getStringExtra("image"));

        // The details activity is built from that same intent, so it reads those extras.
        UserActivite user = Robolectric.buildActivity(UserActivite.class, intent).setup().get();
        assertEquals("Sara", ((TextView) user.findViewById(R.id.uTitle)).getText().toString());
        assertEquals("Riyadh", ((TextView) user.findViewById(R.id.uFrom)).getText().toString());
        assertEquals("male", ((TextView) user.findViewById(R.id.uGender)).getText().toString());
        // The stamp is shown after a fixed Arabic prefix.
        assertEquals("اضاف الحساب بتاريخ :2026/01/02", ((TextView) user.findViewById(R.id.uStamp)).getText().toString());
        assertMoreToggles(user, R.id.uMore, R.id.uCard, R.id.uimageButton);

        user.findViewById(R.id.uAdd).performClick();
        // The add button opens the fixed add URL with the web value appended.
        assertEquals("https://www.snapchat.com/add/snapSara", shadowOf(user).getNextStartedActivity().getDataString());
        // The shared text joins the title, web, description, a fixed line and the store link, each
        // separated by a newline.
        assertSharesAndCopies(user, R.id.uShare, R.id.uCoy,
                "Sara\nsnapSara\nabout Sara\nبواسطة تطبيق سناب المشاهير\nhttps://play.google.com/store/apps/details?id=com.valsavan.addsnapplus");

        assertOpensFullScreen(user.findViewById(R.id.uImage));
        user.findViewById(R.id.uFinsh).performClick();
        assertTrue(user.isFinishing());
    }

    @Test
    public void aRowPhotoOpensFullScreenWithACloseIcon() throws Exception {
        add("Sara", photo());
        start();
        assertOpensFullScreen(rows().get(0).findViewById(R.id.rimageview));
        // Tapping the row's photo opens the dialog but starts no activity, so the tap does not
        // also count as a row click.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAddFormSavesNothingUntilFilledThenTheAccountShowsAndItsDeleteRemovesThePhoto() throws Exception {
        start();
        // Switches to the add tab, whose form fields are then found through the activity.
        activity.findViewById(R.id.nav_add).performClick();
        idle();
        int[] fields = {R.id.addTitle, R.id.addWeb, R.id.addDescr, R.id.addFrom, R.id.addGender};
        String[] values = {"Noura Ali", "noura", "Cook", "Jeddah", "female"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.addSave).performClick();
        idle();
        // All five fields are filled but no photo is chosen yet, so the save is refused.
        assertEquals(activity.getString(R.string.fill_all), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.addPhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the pick to the fragment's onActivityResult, which sets imageUri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo())));
        ((EditText) activity.findViewById(R.id.addGender)).setText("");
        activity.findViewById(R.id.addSave).performClick();
        idle();
        // A count of zero means nothing was pushed under SnapData.
        assertEquals(0, countAccounts());
        ((EditText) activity.findViewById(R.id.addGender)).setText("female");
        activity.findViewById(R.id.addSave).performClick();
        idle();
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, countAccounts());

        activity.findViewById(R.id.nav_user).performClick();
        assertEquals(List.of("Noura Ali"), titles());
        rows().get(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The stamp must equal today's date in the same yyyy/MM/dd pattern that the add form uses.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date()), details.getStringExtra("stmp"));
        // In this setup the download URL parses to a local file path, and that file must exist.
        File stored = new File(Uri.parse(details.getStringExtra("image")).getPath());
        assertTrue(stored.isFile());
        Fragment_story.searchView.setQuery("NOURA", false);
        assertEquals(List.of("Noura Ali"), titles());

        rows().get(0).findViewById(R.id.bu_delete).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.delete);
        assertEquals(List.of(), titles());
        // Deleting the account is expected to delete its stored photo file as well.
        assertFalse(stored.exists());
        assertEquals("تم حذف الحساب", ShadowToast.getTextOfLatestToast());
    }

    int countAccounts() {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals.
        final int[] count = {0};
        FirebaseDatabase.getInstance().getReference("SnapData").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
                    count[0]++;
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // The count is read right after the listener is registered, so it holds only what the
        // listener counted before this returns.
        return count[0];
    }
}
