// Stand-in for the Cloud Firestore backend (no class of the real SDK): one small store kept in
// this process that every FirebaseFirestore client of the process shares. It holds documents and
// their sub-collections, runs ordered and limited queries, fills server timestamps from one
// strictly increasing clock and delivers snapshot listeners on the main looper.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class LocalFirestoreServer {

    static final LocalFirestoreServer INSTANCE = new LocalFirestoreServer();

    /** Document path ("battle/abc", "battle/abc/0/xyz") to its stored fields. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<QueryWatch> queryWatches = new ArrayList<>();
    private final List<DocumentWatch> documentWatches = new ArrayList<>();
    private final Object lock = new Object();

    private final long wallBase = System.currentTimeMillis();
    private final long elapsedBase = SystemClock.elapsedRealtime();
    private long lastServerTime = 0;
    private Handler mainHandler;

    private LocalFirestoreServer() {
    }

    /**
     * The server's clock in milliseconds. It runs with SystemClock, so a test that moves the
     * clock on moves the server on too.
     */
    public static long serverTimeMillis() {
        return INSTANCE.wallBase + SystemClock.elapsedRealtime() - INSTANCE.elapsedBase;
    }

    /** Drops every document and listener, as a fresh backend. */
    public static void reset() {
        synchronized (INSTANCE.lock) {
            INSTANCE.documents.clear();
            for (QueryWatch watch : INSTANCE.queryWatches) {
                watch.removed = true;
            }
            for (DocumentWatch watch : INSTANCE.documentWatches) {
                watch.removed = true;
            }
            INSTANCE.queryWatches.clear();
            INSTANCE.documentWatches.clear();
        }
    }

    Object lock() {
        return lock;
    }

    /** Each server timestamp is later than the one before, so ordering by time keeps write order. */
    private Date nextServerTime() {
        long now = serverTimeMillis();
        if (now <= lastServerTime) {
            now = lastServerTime + 1;
        }
        lastServerTime = now;
        return new Date(now);
    }

    // ---------------------------------------------------------------- reads

    Map<String, Object> read(String path) {
        synchronized (lock) {
            Map<String, Object> data = documents.get(path);
            return data == null ? null : ValueMapper.deepCopy(data);
        }
    }

    /** Documents of one collection with their ids, filtered, ordered and limited as the query says. */
    List<DocumentSnapshot> runQuery(FirebaseFirestore firestore, Query query) {
        synchronized (lock) {
            String prefix = query.collectionPath + "/";
            List<DocumentSnapshot> result = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
                String path = entry.getKey();
                if (!path.startsWith(prefix)) {
                    break;
                }
                if (path.indexOf('/', prefix.length()) >= 0) {
                    continue; // a document of a sub-collection
                }
                Map<String, Object> data = entry.getValue();
                if (!query.matches(data)) {
                    continue;
                }
                result.add(new QueryDocumentSnapshot(new DocumentReference(firestore, path), ValueMapper.deepCopy(data)));
            }
            result.sort(query.comparator());
            if (query.limit >= 0 && result.size() > query.limit) {
                result = new ArrayList<>(result.subList(0, (int) query.limit));
            }
            return result;
        }
    }

    // ---------------------------------------------------------------- writes

    /** One write of a batch: data null deletes the document; merge keeps fields not named. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final boolean merge;
        final boolean mustExist;

        Write(String path, Map<String, Object> data, boolean merge, boolean mustExist) {
            this.path = path;
            this.data = data;
            this.merge = merge;
            this.mustExist = mustExist;
        }
    }

    /** Applies the writes at once, with one server time for all of them, then tells the listeners. */
    void commit(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (lock) {
            for (Write write : writes) {
                if (write.mustExist && !documents.containsKey(write.path)) {
                    throw new FirebaseFirestoreException("No document to update: " + write.path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
            }
            Date serverTime = nextServerTime();
            for (Write write : writes) {
                if (write.data == null) {
                    documents.remove(write.path);
                } else {
                    Map<String, Object> values = ValueMapper.normalizeMap(write.data, serverTime);
                    Map<String, Object> old = documents.get(write.path);
                    if (write.merge && old != null) {
                        Map<String, Object> merged = new LinkedHashMap<>(old);
                        merged.putAll(values);
                        values = merged;
                    }
                    documents.put(write.path, values);
                }
            }
            notifyWatches();
        }
    }

    // ---------------------------------------------------------------- listeners

    private Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private final class QueryWatch implements ListenerRegistration {
        final FirebaseFirestore firestore;
        final Query query;
        final EventListener<QuerySnapshot> listener;
        /** What the listener was last told: document path to its data, in query order. */
        LinkedHashMap<String, Map<String, Object>> last = null;
        volatile boolean removed = false;

        QueryWatch(FirebaseFirestore firestore, Query query, EventListener<QuerySnapshot> listener) {
            this.firestore = firestore;
            this.query = query;
            this.listener = listener;
        }

        void refresh() {
            List<DocumentSnapshot> now = runQuery(firestore, query);
            LinkedHashMap<String, Map<String, Object>> current = new LinkedHashMap<>();
            List<DocumentChange> changes = new ArrayList<>();
            for (DocumentSnapshot snapshot : now) {
                String path = snapshot.getReference().getPath();
                current.put(path, snapshot.getData());
                if (last == null || !last.containsKey(path)) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, (QueryDocumentSnapshot) snapshot));
                } else if (!last.get(path).equals(snapshot.getData())) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, (QueryDocumentSnapshot) snapshot));
                }
            }
            if (last != null) {
                for (Map.Entry<String, Map<String, Object>> old : last.entrySet()) {
                    if (!current.containsKey(old.getKey())) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                                new QueryDocumentSnapshot(new DocumentReference(firestore, old.getKey()), old.getValue())));
                    }
                }
                // Same documents in the same order with the same data: nothing to tell.
                if (changes.isEmpty() && new ArrayList<>(last.keySet()).equals(new ArrayList<>(current.keySet()))) {
                    return;
                }
            }
            last = current;
            final QuerySnapshot snapshot = new QuerySnapshot(query, now, changes);
            mainHandler().post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            synchronized (lock) {
                removed = true;
                queryWatches.remove(this);
            }
        }
    }

    private final class DocumentWatch implements ListenerRegistration {
        final DocumentReference reference;
        final EventListener<DocumentSnapshot> listener;
        boolean told = false;
        Map<String, Object> last = null;
        volatile boolean removed = false;

        DocumentWatch(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            this.reference = reference;
            this.listener = listener;
        }

        void refresh() {
            Map<String, Object> data = read(reference.getPath());
            if (told && (data == null ? last == null : data.equals(last))) {
                return;
            }
            told = true;
            last = data;
            final DocumentSnapshot snapshot = new DocumentSnapshot(reference, data);
            mainHandler().post(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            synchronized (lock) {
                removed = true;
                documentWatches.remove(this);
            }
        }
    }

    ListenerRegistration watchQuery(FirebaseFirestore firestore, Query query, EventListener<QuerySnapshot> listener) {
        synchronized (lock) {
            QueryWatch watch = new QueryWatch(firestore, query, listener);
            queryWatches.add(watch);
            watch.refresh(); // the first snapshot holds every matching document as ADDED
            return watch;
        }
    }

    ListenerRegistration watchDocument(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
        synchronized (lock) {
            DocumentWatch watch = new DocumentWatch(reference, listener);
            documentWatches.add(watch);
            watch.refresh();
            return watch;
        }
    }

    private void notifyWatches() {
        for (QueryWatch watch : new ArrayList<>(queryWatches)) {
            watch.refresh();
        }
        for (DocumentWatch watch : new ArrayList<>(documentWatches)) {
            watch.refresh();
        }
    }
}
