// Stand-in for com.google.firebase.firestore.Query (Cloud Firestore Android SDK): the documents of
// one collection, ordered by fields (documents lacking an order field are left out, ties go by
// document id) and limited; read once with get() or followed with a snapshot listener.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * This stub has only limit and the two-argument orderBy, with none of the SDK's where filters,
 * cursors or limitToLast; get runs the query on the calling thread and returns a finished task,
 * and unlike the SDK's Query it keeps Object's equals and hashCode.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    final List<String> orderFields;
    final List<Direction> orderDirections;
    final long limit;

    Query(FirebaseFirestore firestore, String collectionPath, List<String> orderFields, List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.orderFields = Collections.unmodifiableList(orderFields);
        this.orderDirections = Collections.unmodifiableList(orderDirections);
        this.limit = limit;
    }

    public Query orderBy(String field, Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> directions = new ArrayList<>(orderDirections);
        fields.add(field);
        directions.add(direction);
        return new Query(firestore, collectionPath, fields, directions, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid limit: " + limit);
        }
        return new Query(firestore, collectionPath, orderFields, orderDirections, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents;
        try {
            documents = firestore.connection().runQuery(firestore, this);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
        List<DocumentChange> changes = new ArrayList<>();
        for (DocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, (QueryDocumentSnapshot) document));
        }
        return Tasks.forResult(new QuerySnapshot(documents, changes));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.connection().watchQuery(firestore, this, listener);
    }

    boolean matches(Map<String, Object> data) {
        for (String field : orderFields) {
            if (!data.containsKey(field)) {
                return false;
            }
        }
        return true;
    }

    Comparator<DocumentSnapshot> comparator() {
        return (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int result = ValueMapper.compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                if (result != 0) {
                    return orderDirections.get(i) == Direction.DESCENDING ? -result : result;
                }
            }
            int byId = a.getId().compareTo(b.getId());
            boolean lastDescending = !orderDirections.isEmpty()
                    && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
            return lastDescending ? -byId : byId;
        };
    }
}
