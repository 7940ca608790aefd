/*
 * Collects five text fields and a picked photo for a new account. The photo picker stores the
 * chosen Uri through onActivityResult, and that must happen before a save can pass its check. On
 * save the photo is uploaded to Firebase Storage and its download URL is requested. A Model built
 * from the trimmed fields, that URL, a lowercased title and today's date is then pushed under
 * SnapData. The upload chain runs asynchronously and reports its outcome with toasts.
 */
package com.valsavan.addsnapplus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The add tab: a form for a new account and its photo. Saving uploads the photo to storage, then
 * pushes a Model with the photo's download URL to SnapData, where Fragment_story lists it.
 */
public class Fragment_add extends Fragment {

    /**
     * The request code that onActivityResult matches, so a photo pick is told apart from other
     * results.
     */
    static final int PICK_IMAGE = 1;
    EditText aTitle, aWeb, aDescr, aFrom, aGender;
    ImageView aImage;
    Uri imageUri;
    DatabaseReference mRef;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_add, container, false);

        aTitle = view.findViewById(R.id.addTitle);
        aWeb = view.findViewById(R.id.addWeb);
        aDescr = view.findViewById(R.id.addDescr);
        aFrom = view.findViewById(R.id.addFrom);
        aGender = view.findViewById(R.id.addGender);
        aImage = view.findViewById(R.id.addImage);
        // The database reference is opened on each view creation, and saveAccount pushes new
        // children under it.
        mRef = FirebaseDatabase.getInstance().getReference("SnapData");

        view.findViewById(R.id.addPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The result comes back through this fragment's onActivityResult below, because
                // the fragment, not the activity, started the request.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        view.findViewById(R.id.addSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAccount();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves imageUri as it was, so an earlier photo
        // stays chosen.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            imageUri = data.getData();
            // fit() and centerCrop() scale the photo to the ImageView's laid-out size.
            Picasso.get().load(imageUri).fit().centerCrop().into(aImage);
        }
    }

    private void saveAccount() {
        final String title = aTitle.getText().toString().trim();
        final String web = aWeb.getText().toString().trim();
        final String descr = aDescr.getText().toString().trim();
        final String from = aFrom.getText().toString().trim();
        final String gender = aGender.getText().toString().trim();
        // Each field is trimmed first, so a field of only spaces counts as empty; in that case
        // nothing is uploaded or written.
        if (title.isEmpty() || web.isEmpty() || descr.isEmpty() || from.isEmpty() || gender.isEmpty() || imageUri == null) {
            Toast.makeText(getContext(), R.string.fill_all, Toast.LENGTH_SHORT).show();
            return;
        }

        // The photo is stored under images/ and named after the current time in milliseconds. The
        // reference is final so the continuation below can ask the same object for its URL.
        final StorageReference photoRef = FirebaseStorage.getInstance().getReference().child("images/" + System.currentTimeMillis());
        // The upload task is chained to a download URL task. When the upload fails, its exception
        // is rethrown, so the chain fails and only the failure listener runs.
        photoRef.putFile(imageUri).continueWithTask(new Continuation<Void, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<Void> task) throws Exception {
                if (!task.isSuccessful()) {
                    throw task.getException();
                }
                return photoRef.getDownloadUrl();
            }
        }).addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                // Locale.ENGLISH keeps the yyyy/MM/dd stamp in ASCII digits whatever the device
                // language is.
                String stmp = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());
                // The sixth argument is the title lowercased; the tests expect the story search to
                // match prefixes of the title in any case. The saved toast follows the push
                // without waiting for setValue's own task.
                mRef.push().setValue(new Model(title, descr, web, uri.toString(), from, title.toLowerCase(), gender, stmp));
                Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed upload and a failed URL fetch both end here.
                Toast.makeText(getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
