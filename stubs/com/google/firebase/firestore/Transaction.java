// Stand-in for com.google.firebase.firestore.Transaction (Cloud Firestore Android SDK): reads see
// the store as it is, writes are kept aside and stored together when the function returns, unless
// the store changed since the transaction began (then it fails with ABORTED and runs again).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final List<StoreServer.Write> writes = new ArrayList<>();

    private final long version;

    Transaction(FirebaseFirestore firestore, long version) {
        this.firestore = firestore;
        this.version = version;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new FirebaseFirestoreException("Every read of a transaction must come before its writes",
                    FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
        return new DocumentSnapshot(documentRef, firestore.connection().read(documentRef.getPath()));
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(new StoreServer.Write(documentRef.getPath(), ValueMapper.fromObject(data), false, false));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(new StoreServer.Write(documentRef.getPath(), data, true, true));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(new StoreServer.Write(documentRef.getPath(), null, false, false));
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            firestore.connection().commit(writes, version);
        }
    }
}
