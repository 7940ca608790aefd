/*
 * Home screen fragment that makes its layout's toolbar the activity's action bar and fills it from
 * the menu resource. onOptionsItemSelected handles each menu item by firing an implicit intent:
 * store pages, a text share through a chooser, a mail link, or, for the about item, a custom
 * dialog. That dialog's buttons open social links and its image closes it. The dialog is kept in
 * the hawl field so its close listener can reach it after the menu callback returns.
 */
package com.valsavan.addsnapplus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class Fragment_home extends Fragment {

    String subject, body;
    Dialog hawl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the host calls onCreateOptionsMenu for this fragment;
        // without it the toolbar would get no items from here.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Its own toolbar becomes the action bar, as in Fragment_story, so that the menu shows.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((AppCompatActivity) getActivity()).setSupportActionBar(view.findViewById(R.id.toolbar));
        return view;
    }

            @Override
            public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

                // Inflates into the menu the host passes in, so items already added by the
                // activity stay alongside these.
                menuInflater.inflate(R.menu.menu, menu);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {

                // The id checks below are separate ifs, not else-ifs. Only the about branch
                // returns true, so the other handled items still reach the super call at the end,
                // which returns false for ids it does not handle.
                int id = item.getItemId();
                if (id == R.id.action_settings) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // ACTION_VIEW with the browsable category lets either the store app or a
                    // browser open the link.
                    intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Example Developer"));
                    startActivity(intent);
                }
                if (id == R.id.action_star) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus"));
                    startActivity(intent);
                }
                if (id == R.id.action_share) {


                    // setting the share intent
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The plain-text type plus a chooser makes the system list every app that
                    // accepts text and ask each time instead of using a saved default.
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "\u0633\u0646\u0627\u0628 \u0627\u0644\u0645\u0634\u0627\u0647\u064a\u0631");
                    share.putExtra(Intent.EXTRA_TEXT, "\u0627\u0646\u0635\u062d\u0643 \u0628\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 " + "https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus");
                    // starting the share activity
                    startActivity(Intent.createChooser(share, "\u0633\u0646\u0627\u0628 \u0627\u0644\u0645\u0634\u0627\u0647\u064a\u0631"));
                }

                if (id == R.id.action_email) {
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    email.setData(Uri.parse("mailto:" + "developer@mail.example" + "?=" + subject + "الموضوع=" + body));
                    startActivity(email);
                }
                if (id == R.id.action_about) {
                    // A new dialog is built each time the item is picked, and hawl always points
                    // at the latest one, which is the one the close image dismisses.
                    hawl = new Dialog(getContext());
                    hawl.setContentView(R.layout.dialog_hawl);

                    Button faceBook = hawl.findViewById(R.id.facebook);
                    Button whatsApp = hawl.findViewById(R.id.whtsapp);
                    ImageView finsh = hawl.findViewById(R.id.finshD);

                    faceBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Try the Facebook app first, fall back to the web profile
                            try {
                                // If no installed app handles this scheme, startActivity throws
                                // ActivityNotFoundException, and the catch opens the web profile
                                // instead.
                                String uri = "fb://profile/000000000000000";
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                startActivity(i);
                            } catch (Exception e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/example.developer")));
                            }

                        }
                    });

                    whatsApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // No package is set, so the system routes the link to whichever app
                            // claims it, or to a browser.
                            Intent whatsAppIntent = new Intent(Intent.ACTION_VIEW);

                            whatsAppIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+15550100000"));

                            startActivity(whatsAppIntent);
                        }
                    });

                    finsh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hawl.dismiss();
                        }
                    });

                    // Clearing the window background leaves only the layout's own background
                    // visible instead of the default dialog frame.
                    hawl.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The animation style is set before show so it also applies to the opening
                    // transition.
                    hawl.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;

                    hawl.show();
                    // Returning true marks the item as consumed, so the super call is skipped for
                    // it.
                    return true;
                }

                    return super.onOptionsItemSelected(item);
                }
            }
