/*
 * Shows a user account's detail page from Intent extras: title, web handle, origin, description,
 * gender, a timestamp and an image address. The image is fetched by Picasso into both the
 * thumbnail and the cover, and every other extra is shown as text. Tap handlers fold a panel in
 * and out, open the Snapchat add page, share or copy a summary, close the page, and show the image
 * in a zoomable full-screen dialog. That dialog fills its photo through loadZoomable, a static
 * helper that the list row holder also calls for its own zoom dialog.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import uk.co.senab.photoview.PhotoViewAttacher;

public class UserActivite extends AppCompatActivity {

   /**
    * Created with the activity as context at field initialisation and reused by the more and copy
    * handlers, each of which requests an ad on every tap.
    */
   private StartAppAd startAppAd = new StartAppAd(this);
    ImageView uCover, uImage, uimageButton, uFinsh;
    TextView TitleToolbar, uTitle, uWeb, uFrom, uDescr, uGender, uStamp, uName, uuWeb;
    CardView uCard;
    LinearLayout uAdd, uMore, uShare, uCoy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_activite);

        // Runs on every creation of this page, before any view is bound.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        uCard = findViewById(R.id.uCard);
        uCover = findViewById(R.id.uCover);
        uImage = findViewById(R.id.uImage);
        uFinsh = findViewById(R.id.uFinsh);
        uimageButton = findViewById(R.id.uimageButton);
        uAdd = findViewById(R.id.uAdd);
        uMore = findViewById(R.id.uMore);
        uCoy = findViewById(R.id.uCoy);
        uShare = findViewById(R.id.uShare);
        TitleToolbar = findViewById(R.id.TitleToolbar);
        uTitle = findViewById(R.id.uTitle);
        uWeb = findViewById(R.id.uWeb);
        uuWeb = findViewById(R.id.uuWeb);
        uFrom = findViewById(R.id.uFrom);
        uDescr = findViewById(R.id.uDescr);
        uGender = findViewById(R.id.uGender);
        uStamp = findViewById(R.id.uStamp);
        uName = findViewById(R.id.uName);


        final Intent intent = getIntent();
        // These keys are all lowercase, and the timestamp comes under "stmp"; the caller must
        // match them exactly, or getString returns null.
        final String usTitle = intent.getExtras().getString("title");
        final String usWeb = intent.getExtras().getString("web");
        final String usFrom = intent.getExtras().getString("from");
        final String usDescr = intent.getExtras().getString("descr");
        final String usGender = intent.getExtras().getString("gender");
        final String usStamp = intent.getExtras().getString("stmp");
        // Reads from the same Intent as above through a second getIntent call.
        final String usImage = getIntent().getExtras().getString("image");

        // The title is shown in three views and the handle in two, so a layout change must keep
        // all of those ids.
        TitleToolbar.setText(usTitle);
        uTitle.setText(usTitle);
        uName.setText(usTitle);
        uWeb.setText(usWeb);
        uuWeb.setText(usWeb);
        uFrom.setText(usFrom);
        uDescr.setText(usDescr);
        uGender.setText(usGender);
        // A null stamp still shows the prefix followed by the text "null", because of string
        // concatenation.
        uStamp.setText("اضاف الحساب بتاريخ :" + usStamp);
        // fit defers each load until its view has been measured; centerCrop then fills the view,
        // cutting off whatever overflows. Both views issue separate requests for the same address.
        Picasso.get().load(usImage).fit().centerCrop().into(uImage);
        Picasso.get().load(usImage).fit().centerCrop().into(uCover);

        uimageButton.setBackgroundResource(R.drawable.onn);

        uMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                // VISIBLE becomes GONE with onn; any other state becomes VISIBLE with tow. The ad
                // request runs before the check, in both directions.
                if (uCard.getVisibility() == View.VISIBLE) {
                    uCard.setVisibility(View.GONE);
                    uimageButton.setBackgroundResource(R.drawable.onn);
                } else {
                    uCard.setVisibility(View.VISIBLE);
                    uimageButton.setBackgroundResource(R.drawable.tow);
                }
            }
        });

        uAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handle is appended as it stands, so handle abc yields an address ending in
                // /add/abc for ACTION_VIEW to route.
                String addUrl = "https://www.snapchat.com/add/" + usWeb;
                Intent snapchatIntent = new Intent(Intent.ACTION_VIEW);
                snapchatIntent.setData(Uri.parse(addUrl));
                startActivity(snapchatIntent);
            }
        });

        uShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins five lines; for example title A, handle b and description c give A, b, c,
                // the credit line, then the store link, each separated by a newline. A null extra
                // appears as "null".
                String ShareSub = usTitle + "\n" + usWeb + "\n" + usDescr + "\n" + "بواسطة تطبيق سناب المشاهير" + "\n" + "https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus";

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "تطبيق سنابي");
                shareIntent.putExtra(Intent.EXTRA_TEXT, ShareSub);
                startActivity(Intent.createChooser(shareIntent, "دليل سنابي"));
            }
        });

        uCoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAppAd.showAd();
                String CopySub = usTitle + "\n" + usWeb + "\n" + usDescr + "\n" + "بواسطة تطبيق سناب المشاهير" + "\n" + "https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus";
                // Same summary as the share text, put on the clipboard after the ad request.
                ClipboardManager clipboard = (ClipboardManager) UserActivite.this.getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", CopySub);
                clipboard.setPrimaryClip(clipData);
                // Uses the application context for the toast, while the star page uses the
                // activity.
                Toast.makeText(getApplicationContext(), "تم النسخ الى الحافظة", Toast.LENGTH_SHORT).show();
            }
        });

        uFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // One full-screen dialog per page; the no-title feature must be requested before its
        // content is set on a tap.
        final Dialog Dialog_img = new Dialog(this, android.R.style.Theme);
        Dialog_img.requestWindowFeature(Window.FEATURE_NO_TITLE);
        uImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_img.setContentView(R.layout.image_user);
                ImageView photoView = Dialog_img.findViewById(R.id.mg);
                ImageView closeView = Dialog_img.findViewById(R.id.imageBlac);

                // The image arrives asynchronously from the same address as the thumbnail, so
                // fitting the zoom is left to the helper's callback.
                loadZoomable(usImage, photoView);

                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog_img.dismiss();
                    }
                });

                Dialog_img.dismiss();
                Dialog_img.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The transparent background shows only the inflated layout over the page.
                Dialog_img.show();
            }
        });
    }

    /** Loads the picture into a full-screen photo view whose zoom is fitted to it; the row photo uses it too. */
    static void loadZoomable(String image, ImageView photoView) {
        // centerInside keeps the whole picture visible for zooming, unlike the cropped
        // thumbnail.
        // The picture loads after this method returns, so the zoom is fitted to it on success.
        final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
        // fit waits for the photo view's measured size, and centerInside shrinks the image to fit
        // without cropping. The attacher exists before any drawable arrives, so update runs only
        // on success; on error the view stays empty and no zoom fitting happens.
        Picasso.get().load(image).fit().centerInside().into(photoView, new Callback() {
            @Override
            public void onSuccess() {
                photoViewAttacher.update();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
