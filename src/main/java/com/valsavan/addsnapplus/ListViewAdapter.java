/*
 * Adapts a list of ModelSnap items to a ListView. Each row shows a title, a description and an
 * icon; tapping the icon opens it zoomable in a full-screen dialog, and tapping the row opens
 * StarsActivity with the item's fields. Two lists share the work: modellist is what the rows show,
 * and arrayList is a copy of the full set made in the constructor. filter rebuilds modellist from
 * arrayList by a case-insensitive substring match on the title and then refreshes the view.
 */
package com.valsavan.addsnapplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ListViewAdapter extends BaseAdapter {
    //inisialise data member
    Context mContext;
    LayoutInflater inflater;
    /**
     * This is the caller's own list, not a copy, so the clear and refill in filter change it in
     * place.
     */
    List<ModelSnap> modellist;
    /**
     * Snapshot of every item, taken at construction; filter reads from it and never changes it.
     */
    ArrayList<ModelSnap> arrayList;//ArrayList

    //constructor
    public ListViewAdapter(Context mContext, List<ModelSnap> modellist) {
        this.mContext = mContext;
        this.modellist = modellist;
        inflater = LayoutInflater.from(mContext);
        this.arrayList = new ArrayList<ModelSnap>();
        this.arrayList.addAll(modellist);
    }

    //view holder class to hold our rows
    public class ViewHolder{
        TextView mTitleTv, mDescTv;
        ImageView mIconIv;
    }

    @Override
    public int getCount() {
        return modellist.size();
    }

    @Override
    public Object getItem(int position) {
        return modellist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever filter changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored as the tag; otherwise the holder saved on the recycled row is reused.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row2, null);
            //inisialize our views
            holder.mTitleTv = convertView.findViewById(R.id.tv_title);
            holder.mDescTv = convertView.findViewById(R.id.tv_date);
            holder.mIconIv = convertView.findViewById(R.id.img_user);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        //set data to rows on there respective positions
        holder.mTitleTv.setText(modellist.get(position).getTitle());
        holder.mDescTv.setText(modellist.get(position).getDescr());
        holder.mIconIv.setImageResource(modellist.get(position).getIcon());
        Animation uptodown = AnimationUtils.loadAnimation(mContext, R.anim.list);
        holder.mIconIv.setAnimation(uptodown);
        // A new dialog, animation and set of listeners are created on every bind, because a
        // recycled row's old listeners point at its previous position.
        final Dialog imagg = new Dialog(mContext, android.R.style.Theme);
        imagg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        holder.mIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagg.setContentView(R.layout.image_star);
                ImageView mg,imageBlac;
                mg = imagg.findViewById(R.id.mg);
                imageBlac = imagg.findViewById(R.id.imageBlac);
                mg.setImageResource(modellist.get(position).getIcon());

                // PhotoViewAttacher adds pinch zoom and panning to the enlarged image.
                PhotoViewAttacher pAttacher= new PhotoViewAttacher(mg);
                        pAttacher.update();


                // Tapping the backdrop view closes the dialog.
                imageBlac.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imagg.dismiss();}
                });
                imagg.dismiss();
                Window window = imagg.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                imagg.show();

            }
        });
        //listview item clicks
        convertView.setOnClickListener(new View.OnClickListener() {
            // A row tap passes the item's fields to StarsActivity under the keys Title, Web, Desc,
            // about and icon; icon is a drawable resource id.
            @Override
            public void onClick(View v) {
                //start StarsActivity
                Intent intent = new Intent(mContext, StarsActivity.class);
                //set data
                intent.putExtra("Title", modellist.get(position).getTitle());
                intent.putExtra("Web", modellist.get(position).getWeb());
                intent.putExtra("Desc", modellist.get(position).getDescr());
                intent.putExtra("about", modellist.get(position).getAbout());
                intent.putExtra("icon", modellist.get(position).getIcon());
                //start the activity
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    //filter method
    public void filter(String search){
        //lowercase to ignore case
        String Search= search.toLowerCase(Locale.getDefault());
        // Clearing and then refilling from arrayList means each call filters the full set, not the
        // previous result. Example: with the titles Ali, Sali and Omar, the search "AL" becomes
        // "al" and keeps Ali and Sali, in their original order.
        modellist.clear();
        if (Search.length() == 0){
            //if search is empty, we have to show all data
            modellist.addAll(arrayList);
        }else {
            for (ModelSnap item: arrayList)
            {
                //if the search matches the name
                if (item.getTitle().toLowerCase(Locale.getDefault()).contains(Search)){
                    //add that data to list view
                    modellist.add(item);
                }
            }
        }

        //refresh our adapter
        notifyDataSetChanged();//adapter
    }


}
