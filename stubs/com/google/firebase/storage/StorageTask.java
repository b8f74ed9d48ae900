// In-memory stand-in for the Firebase Storage service: a running upload.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class StorageTask<T> {
    private final Task<T> task;

    StorageTask(Task<T> task) {
        this.task = task;
    }

    public <R> Task<R> continueWithTask(Continuation<T, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }
}
