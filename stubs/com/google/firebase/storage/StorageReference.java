// In-memory stand-in for the Firebase Storage service: a file location.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(path + "/" + name);
    }

    private static Application app() throws Exception {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }

    private File file() throws Exception {
        return new File(new File(app().getFilesDir(), "storage"), path);
    }

    /**
     * The content is copied to a local file instead of uploaded, and the task's result is null
     * rather than an upload snapshot.
     */
    public StorageTask<Void> putFile(Uri uri) {
        Exception error = null;
        try {
            File f = file();
            f.getParentFile().mkdirs();
            try (InputStream in = app().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            }
        } catch (Exception e) {
            error = e;
        }
        return new StorageTask<>(StorageReference.<Void>later(null, error));
    }

    public Task<Uri> getDownloadUrl() {
        try {
            File f = file();
            // The download URL is a file uri of the local copy, not an https URL as from the
            // service.
            if (f.isFile()) return later(Uri.fromFile(f), null);
            return later(null, new FileNotFoundException("Object does not exist at location: " + path));
        } catch (Exception e) {
            return later(null, e);
        }
    }

    private static <T> Task<T> later(final T result, final Exception e) {
        final TaskCompletionSource<T> s = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) s.setResult(result);
            else s.setException(e);
        });
        return s.getTask();
    }
}
