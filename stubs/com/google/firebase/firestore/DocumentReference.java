// Stand-in for com.google.firebase.firestore.DocumentReference (Cloud Firestore Android SDK): one
// document by path; its sub-collections, writes, one-off read and snapshot listener.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

/**
 * Unlike the SDK, whose writes and reads finish later without blocking, this stub's set, delete
 * and get reach the store on the calling thread and return an already completed task; update and
 * getParent are absent.
 */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return Paths.lastSegment(path);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, Paths.checkCollection(path + "/" + collectionPath));
    }

    /** Replaces the document with data (a Map or an object with public fields). */
    public Task<Void> set(Object data) {
        return write(ValueMapper.fromObject(data));
    }

    public Task<Void> delete() {
        return write(null);
    }

    private Task<Void> write(Map<String, Object> data) {
        try {
            firestore.connection().commit(Collections.singletonList(new StoreServer.Write(path, data, false, false)), -1);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        try {
            return Tasks.forResult(new DocumentSnapshot(this, firestore.connection().read(path)));
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.connection().watchDocument(this, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentReference(" + path + ")";
    }
}
