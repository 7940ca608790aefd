/*
 * Shows one entry's detail page, filled once from the starting Intent's extras: title, web handle,
 * description, about text and a drawable resource id for the picture. onCreate binds every view
 * and sets their texts and images. It starts the StartApp SDK, then wires tap handlers that fold a
 * hidden panel in and out, share or copy a text built from the same extras, open a Snapchat add
 * page for the handle, show the picture in a zoomable full-screen dialog, and close the page. The
 * handlers capture the final locals, so every tap uses the values read when the page was created.
 */
package com.valsavan.addsnapplus;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import uk.co.senab.photoview.PhotoViewAttacher;

public class StarsActivity extends AppCompatActivity {


    /**
     * Built with the activity as its context when the field is initialised, and reused by the more
     * and copy handlers; every tap on either of them calls showAd.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    TextView TitleToolbar, sAbout, sDescr, sWeb;
    CardView lineMore;
    LinearLayout sAdd, sCopy, sMore, sShare;
    ImageView sFinsh, sCover, sImage, imageButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stars);

        TitleToolbar = findViewById(R.id.TitleToolbar);
        sAbout = findViewById(R.id.sAbout);
        sWeb = findViewById(R.id.sWeb);
        sDescr = findViewById(R.id.sDescr);
        sAdd = findViewById(R.id.sAdd);
        sMore = findViewById(R.id.sMore);
        sCopy = findViewById(R.id.sCopy);
        sShare = findViewById(R.id.sShare);
        sFinsh = findViewById(R.id.sFinsh);
        sCover = findViewById(R.id.sCover);
        sImage = findViewById(R.id.sImage);
        imageButton = findViewById(R.id.imageButton);
        lineMore = findViewById(R.id.lineMore);


        final Intent intent = getIntent();
        // Keys here are capitalised or mixed ("Title", "Web", "Desc", "about") and differ from the
        // lowercase keys the user page reads, so the caller must use these exact spellings; a
        // missing string key yields null.
        final String StTitle = intent.getExtras().getString("Title");
        final String StWeb = intent.getExtras().getString("Web");
        final String StDesc = intent.getExtras().getString("Desc");
        final String StAbout = intent.getExtras().getString("about");

        // getIntExtra falls back to 0 when "icon" is absent; the same id feeds the cover, the
        // thumbnail and later the zoom dialog.
        sCover.setImageResource(intent.getIntExtra("icon",0));
        sImage.setImageResource(intent.getIntExtra("icon",0));

        TitleToolbar.setText(StTitle);
        sDescr.setText(StDesc);
        sWeb.setText(StWeb);
        sAbout.setText(StAbout);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        // The starting icon must match the panel's starting visibility from the layout, because
        // the toggle below pairs onn with hidden and tow with shown.
        imageButton.setBackgroundResource(R.drawable.onn);

        sMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                // The toggle is keyed on the current state: VISIBLE becomes GONE with onn, and any
                // other state, GONE or INVISIBLE, becomes VISIBLE with tow. The ad is requested
                // before the check, so it fires on opening and closing alike.
                if (lineMore.getVisibility() == View.VISIBLE) {
                    lineMore.setVisibility(View.GONE);
                    imageButton.setBackgroundResource(R.drawable.onn);
                } else {
                    lineMore.setVisibility(View.VISIBLE);
                    imageButton.setBackgroundResource(R.drawable.tow);
                }
            }
        });

        sShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain string concatenation turns a null extra into the text "null"; for example
                // a missing "Web" extra makes the second line read null.
                String ShareSub = StTitle + "\n" + StWeb + "\n" + StDesc + "\n" + "بواسطة تطبيق سناب المشاهير" + "https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus";

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "تطبيق سناب المشاهير");
                shareIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
                // createChooser shows the app picker on every share instead of letting a
                // remembered default app take the text.
                startActivity(Intent.createChooser(shareIntent, "دليل سناب المشاهير"));
            }
        });

        sCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                // Builds the same text as the share handler, but puts it on the clipboard and
                // shows an ad first.
                String CopySub = StTitle + "\n" + StWeb + "\n" + StDesc + "\n" + "بواسطة تطبيق سناب المشاهير" + "https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", CopySub);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(StarsActivity.this, "تم النسخ الى الحافظة", Toast.LENGTH_SHORT).show();
            }
        });

        sAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handle is appended unescaped, so a handle abc gives an address ending in
                // /add/abc; ACTION_VIEW leaves it to whichever installed app claims that address,
                // such as Snapchat or a browser.
                String addUrl = "https://www.snapchat.com/add/" + StWeb;
                Intent snapchatIntent = new Intent(Intent.ACTION_VIEW);
                snapchatIntent.setData(Uri.parse(addUrl));
                startActivity(snapchatIntent);
            }
        });


        // One dialog is made per page, with the full-screen platform theme; requestWindowFeature
        // has to come before any setContentView call, which happens later on each tap.
        final Dialog Dialog_img = new Dialog(this,android.R.style.Theme);
        Dialog_img.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the content on every tap inflates a fresh photo view, so a new
                // attacher is made for it each time rather than reusing an old one.
                Dialog_img.setContentView(R.layout.image_star);
                ImageView photoView = Dialog_img.findViewById(R.id.mg);
                ImageView closeView = Dialog_img.findViewById(R.id.imageBlac);

                photoView.setImageResource(intent.getIntExtra("icon", 0));
                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
                // The drawable is already set synchronously above, so update can fit the zoom
                // matrix to it right away.
                photoViewAttacher.update();

                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog_img.dismiss();
                    }
                });

                Dialog_img.dismiss();
                // The transparent window background leaves only the inflated layout drawn over the
                // page.
                Dialog_img.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Dialog_img.show();
            }
        });

        sFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish ends this page and returns to whatever started it.
                finish();
            }
        });
    }

}
