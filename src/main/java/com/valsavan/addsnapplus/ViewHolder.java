/*
 * Holds one list row: the row view, a delete button layout and a thumbnail image. setDetails fills
 * the title and description, loads the image address into the thumbnail with Picasso, and makes a
 * thumbnail tap open a full-screen zoom dialog filled through UserActivite.loadZoomable. A tap
 * anywhere else on the row goes to onClick, which forwards the adapter position to the listener
 * given by setItemClickListener.
 */
package com.valsavan.addsnapplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    View mView;
    LinearLayout btn_D;
    ImageView mImagetv;

    public ViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
        // Looked up once when the holder is created and kept while the adapter recycles it for
        // other rows.
        btn_D = mView.findViewById(R.id.bu_delete);
        mImagetv = mView.findViewById(R.id.rimageview);
        // Taps on the whole row go to this holder's onClick; the thumbnail's own listener set in
        // setDetails takes its taps instead.
        itemView.setOnClickListener(this);
    }

    /**
     * Runs on each bind, so the text views are looked up again on every call instead of being
     * cached like the thumbnail.
     */
    public void setDetails(final Context ctx, String mTitle, String mDescription, final String mImage, String mUser, String mFrom) {
        final TextView mTitlevv = mView.findViewById(R.id.rTitlvv);
        TextView rDescriptiontv = mView.findViewById(R.id.rescriptiontv);

        mImagetv.setAnimation(AnimationUtils.loadAnimation(ctx, R.anim.list));

        // A new dialog is built on every bind and captured only by that bind's thumbnail handler,
        // so a recycled row drops its older dialog.
        final Dialog dialog = new Dialog(ctx,android.R.style.Theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTitlevv.setText(mTitle);
        rDescriptiontv.setText(mDescription);

        Picasso.get().load(mImage).fit().centerCrop().into(mImagetv);
        // setOnClickListener replaces the handler from any earlier bind, so a recycled row opens
        // the image of the row it currently shows.
        mImagetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setContentView(R.layout.image_user);
                ImageView photoView = dialog.findViewById(R.id.mg);
                ImageView closeView = dialog.findViewById(R.id.imageBlac);

                UserActivite.loadZoomable(mImage, photoView);

                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.dismiss();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });

    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The listener must be set before the first tap, since it is called directly.
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row is being removed.
        // The third argument is always false here.
        itemClickListener.onClick(view, getAdapterPosition(), false);
    }
}
