/*
 * Shows the entries stored under the SnapData database node in a RecyclerView, with a live prefix
 * search, a delete dialog for each row and an options menu of outside links. onCreateView wires it
 * all up: a FirebaseRecyclerAdapter bound to mRef fills the rows, and each search keystroke
 * replaces that adapter with one bound to a filtered query on the search child. A row tap opens
 * UserActivite with the entry's fields as extras and then shows a StartApp interstitial. The
 * delete button removes matching database children and the image in Firebase Storage. A banner
 * layout appears while no network connection is active.
 */
package com.valsavan.addsnapplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class Fragment_story extends Fragment {

    Animation click, uptodown;
    RecyclerView mrecyclerview;
    /**
     * Both onCreateView and firebaseSearch assign this and set it on mrecyclerview, so it refers
     * to the adapter currently shown.
     */
    FirebaseRecyclerAdapter<Model, ViewHolder> firebaseRecyclerAdapter;
    /**
     * Reference to the SnapData node; the full list, the search queries and the deletes all start
     * from it.
     */
    DatabaseReference mRef;
    FirebaseDatabase mfirebaseDatabase;
    ProgressBar pross;
    /**
     * Static, so all instances share it and it points at the SearchView of the most recently
     * created view.
     */
    public static SearchView searchView;
    LinearLayout iNternet;
    Button BtnInternet;
    /**
     * dialog_delet is created once per view and reused by showDeleteDataDialog for every delete.
     */
    Dialog myDialog,imagg,dialog_delet;
    /**
     * subject and body are appended to the mailto URI built for the email menu item.
     */
    String subject,body;
    /**
     * hawl is replaced with a new Dialog each time the about item is picked.
     */
    Dialog hawl;
    //StartApp ad
    private StartAppAd startAppAd;

    /**
     * Inflates the layout and sets up the screen in order: ads, toolbar, dialogs, list layout,
     * database reference, network banner, search listeners and finally the list adapter. The
     * adapter is assigned in this same call, before the user can type any query, so firebaseSearch
     * always finds an adapter to clean up.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fragment_story, container, false);

        ///StartApp ad initialize
        StartAppSDK.init(getContext(), "YOUR_STARTAPP_APP_ID", false);
        startAppAd = new StartAppAd(getContext());

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        click = AnimationUtils.loadAnimation(getContext(), R.anim.click);
        uptodown = AnimationUtils.loadAnimation(getContext(), R.anim.list);

        myDialog = new Dialog(getContext());
        imagg = new Dialog(getContext());
        dialog_delet = new Dialog(getContext());
        mrecyclerview = view.findViewById(R.id.recyclerview);
        searchView = view.findViewById(R.id.searchView);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Reverse layout together with stack-from-end lists the adapter's last item at the top, so
        // the last child in the query's order is seen first.
        llm.setStackFromEnd(true);
        llm.setReverseLayout(true);
        mrecyclerview.setLayoutManager(llm);


        hawl = new Dialog(getContext());
        mfirebaseDatabase = FirebaseDatabase.getInstance();
        mRef = mfirebaseDatabase.getReference("SnapData");
        pross = view.findViewById(R.id.pross);
        iNternet = view.findViewById(R.id.iNternet);

        BtnInternet = view.findViewById(R.id.BtnInternet);
        // Runs once at start so the banner reflects the connection state when the view is built;
        // the retry button reruns the same check but does not reload the list.
        checkNetworkConnectionStatus();
        BtnInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetworkConnectionStatus();
            }
        });


        // A tap anywhere on the collapsed search view expands it and opens the text field, not
        // only a tap on the icon.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewExpanded();
                searchView.setIconified(false);
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                firebaseSearch(query);
                // Returning false lets the SearchView still run its default submit handling, while
                // the change handler below returns true to mark the event as consumed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Every keystroke rebuilds the adapter, including when the text is cleared. Empty
                // text still goes through firebaseSearch rather than restoring the adapter bound
                // to the full mRef.
                firebaseSearch(query);

                return true;
            }
        });


        // This FirebaseUI constructor maps each child of mRef to a Model and binds it through
        // populateViewHolder.
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, ViewHolder>(Model.class,
                R.layout.row_d,
                ViewHolder.class,
                mRef
        ) {
            @Override
            protected void populateViewHolder(ViewHolder viewHolder, Model model, final int position) {
                // The progress bar is hidden when the first row is bound, so it stays visible if
                // SnapData has no children.
                pross.setVisibility(View.INVISIBLE);
                viewHolder.setDetails(getContext(), model.getTitle(), model.getDescription(), model.getImage(),model.getWebUrl(),model.getFrom());

                viewHolder.btn_D.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title and image URL are read at click time from the model bound to
                        // this row; the title is the key the delete uses to find database
                        // children.
                        final String title = model.getTitle();
                        final String photoUrl = model.getImage();
                        showDeleteDataDialog(title,photoUrl);

                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The extras are stored under these string keys, so the receiving activity
                        // has to read the same keys.
                        Intent intent = new Intent(getActivity(), UserActivite.class);
                        intent.putExtra("title", model.getTitle());
                        intent.putExtra("web", model.getWebUrl());
                        intent.putExtra("from",model.getFrom());
                        intent.putExtra("descr", model.getDescription());
                        intent.putExtra("gender",model.getGender());
                        intent.putExtra("stmp",model.getStmp());
                        intent.putExtra("image", model.getImage());
                        getActivity().startActivity(intent);
                        // The interstitial is requested after startActivity returns, once per row
                        // tap.
                        startAppAd.showAd();
                    }
                });
            }
        };

        mrecyclerview.setAdapter(firebaseRecyclerAdapter);

        return view;
    }

    private void firebaseSearch(String searchText) {
        String text = searchText.toLowerCase();
        Query firebaseSearch = mRef.orderByChild("search").startAt(text).endAt(text + "\uf8ff");
        // The old adapter stops listening before it is replaced; otherwise its query would keep
        // receiving updates for a list that is no longer shown.
        firebaseRecyclerAdapter.cleanup();
        firebaseRecyclerAdapter=
                new FirebaseRecyclerAdapter<Model, ViewHolder>(
                        Model.class,
                        R.layout.row_d,
                        ViewHolder.class,
                        firebaseSearch
                ) {
                    // Binds rows the same way as the main adapter, except that the progress bar is
                    // left untouched.
                    @Override
                    protected void populateViewHolder(ViewHolder viewHolder, Model model, final int position) {
                        viewHolder.setDetails(getContext(),model.getTitle(),model.getDescription(),model.getImage(),model.getWebUrl(),model.getFrom());
                        viewHolder.btn_D.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String title = model.getTitle();
                                final String photoUrl = model.getImage();
                                showDeleteDataDialog(title,photoUrl);
                            }
                        });
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                Intent intent = new Intent(getActivity(), UserActivite.class);
                                intent.putExtra("title", model.getTitle());
                                intent.putExtra("web", model.getWebUrl());
                                intent.putExtra("from",model.getFrom());
                                intent.putExtra("descr", model.getDescription());
                                intent.putExtra("gender",model.getGender());
                                intent.putExtra("stmp",model.getStmp());
                                intent.putExtra("image", model.getImage());
                                getActivity().startActivity(intent);

                                startAppAd.showAd();

                            }
                        });
                    }
                };
        // Setting the new adapter makes the RecyclerView drop its rows and rebind them from the
        // filtered query.
        mrecyclerview.setAdapter(firebaseRecyclerAdapter);
    }

    /**
     * Reuses the single dialog_delet and resets its content and listeners on each call, so the
     * buttons act on the latest title and photoUrl. The delete button starts two independent
     * asynchronous deletes, one in the database and one in Storage, and dismisses the dialog at
     * once without waiting for either.
     */
    private void showDeleteDataDialog(final String title, final String photoUrl) {


        dialog_delet.setContentView(R.layout.dialog_delete);
        LinearLayout btnDelete, btnCancel;
        btnDelete = dialog_delet.findViewById(R.id.delete);
        btnCancel = dialog_delet.findViewById(R.id.close);


        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches by exact title, so every child of SnapData that has this title is
                // removed, not only the entry of the tapped row.
                Query fquery = mRef.orderByChild("title").equalTo(title);
                fquery.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // When nothing matches, nothing is removed, but the success toast still
                        // shows.
                        for (DataSnapshot ds: dataSnapshot.getChildren()){
                            ds.getRef().removeValue();
                        }
                        Toast.makeText(getContext(), "تم حذف الحساب", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(getContext(), "لم يتم حذف الحساب", Toast.LENGTH_SHORT).show();
                    }
                });
                FirebaseStorage mstorage = FirebaseStorage.getInstance();
                // The image is located from its full download URL. A failed delete shows a toast;
                // a successful one gives no visible sign.
                StorageReference mPictureRef = mstorage.getReferenceFromUrl(photoUrl);
                mPictureRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(getContext(), "لم يتم حذف الصورة", Toast.LENGTH_SHORT).show();
                    }
                });
                // Dismissed right away; the results arrive later only as toasts.
                dialog_delet.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delet.dismiss();
            }
        });


        dialog_delet.show();

    }


    /**
     * Shows the iNternet banner only when there is no active network or the active one is not
     * connected. Any connected network, whether Wi-Fi, mobile or another type, hides the banner.
     */
    private void checkNetworkConnectionStatus(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()){

            boolean wifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            boolean mobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            if (wifi){
                iNternet.setVisibility(View.INVISIBLE);
            }else if (mobile){
                iNternet.setVisibility(View.INVISIBLE);
            }else {
                iNternet.setVisibility(View.INVISIBLE);
            }

        }else {
            iNternet.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected below to be called for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);

    }
    /**
     * Handles five menu items. Two open store pages, one opens a share chooser, one opens a mailto
     * intent, and the about item builds a fresh dialog. Only the about branch returns true
     * directly; the others start their activity and then fall through to super, as any unknown
     * item does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:Sample Developer"));
            startActivity(intent);
        }else if (id == R.id.action_star){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus"));
            startActivity(intent);
        }
        else if (id == R.id.action_share){
            Intent intent=new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"سناب المشاهير");
            intent.putExtra(android.content.Intent.EXTRA_TEXT,"انصحك بتحميل التطبيق "+"https://play.google.com/store/apps/details?id=com.valsavan.addsnapplus");
            // createChooser makes the system ask which app to share with each time, instead of
            // using a default app.
            startActivity(Intent.createChooser(intent,"سناب المشاهير"));
        }
        else if (id == R.id.action_email){
            // Set the data details of this Intent by using Uri and the mailto scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds a mailto URI with the subject and body fields appended after the address.
            intent.setData(Uri.parse("mailto:" + "developer@mail.example"+"?="+subject+"الموضوع="+body));
            startActivity(intent);
        }
        else if (id == R.id.action_about){

            // A new dialog each time replaces the one created in onCreateView, so no earlier
            // listeners carry over.
            hawl = new Dialog(getContext());
            hawl.setContentView(R.layout.dialog_hawl);
            Button facebook, whatsapp;
            ImageView finshD;


            facebook = hawl.findViewById(R.id.facebook);
            whatsapp = hawl.findViewById(R.id.whtsapp);
            finshD = hawl.findViewById(R.id.finshD);


            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tries the app-specific profile URI first. If no activity can handle it,
                    // startActivity throws and the web page opens instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
                        startActivity(intent);
                    }catch (Exception e){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sample.developer")));
                    }
                }
            });

            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+10000000000"));
                    startActivity(intent);
                }
            });

            finshD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hawl.dismiss();
                }
            });


            Window window = hawl.getWindow();
            // A transparent window background lets only the dialog layout's own shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The custom animation style is set on the window's attributes just before show().
            wlp.windowAnimations = R.style.CustomDialogAnimation;
            hawl.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
