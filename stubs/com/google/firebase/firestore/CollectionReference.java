// Stand-in for com.google.firebase.firestore.CollectionReference (Cloud Firestore Android SDK): a
// collection or sub-collection; its documents, and add() for a new document with a random id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    /** A reference to a new document with a random id; nothing is written yet. */
    public DocumentReference document() {
        return document(Paths.autoId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, Paths.checkDocument(collectionPath + "/" + documentPath));
    }

    /** Writes data (a Map or an object with public fields) to a new document with a random id. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference reference = document();
        try {
            firestore.connection().commit(Collections.singletonList(
                    new StoreServer.Write(reference.getPath(), ValueMapper.fromObject(data), false, false)), -1);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(reference);
    }
}
