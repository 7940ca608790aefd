/*
 * Maps a storage location to a local file, returning already finished Tasks.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for a Firebase Storage location (see FirebaseStorage): one file in the storage folder. */
public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    /** Copies what the app's ContentResolver reads from the uri. */
    public Task<Void> putFile(Uri uri) {
        file.getParentFile().mkdirs();
        // The copy finishes before returning, unlike Firebase's background upload.
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.<Uri>forException(new FileNotFoundException(file.getPath()));
    }

    public Task<Void> delete() {
        return file.delete() ? Tasks.<Void>forResult(null) : Tasks.<Void>forException(new FileNotFoundException(file.getPath()));
    }
}
