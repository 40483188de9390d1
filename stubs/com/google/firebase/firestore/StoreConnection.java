// Stand-in for the Cloud Firestore SDK's link to its backend (no class of the real SDK): one
// client's way to the StoreServer, either the one kept in this process or one served on the
// loopback interface to several app instances (FirebaseFirestore.useEmulator). Queries run here on
// the documents the store lists. Snapshot listeners are brought up to date after each write of
// this client at once, and after other clients' writes as soon as the store reports a change;
// they are delivered on the main looper. The in-process store's clock runs with SystemClock, so
// a test that moves the clock on moves the server on too.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreConnection {

    private static StoreServer inProcessStore;

    /** The store in this process, or null when it is served elsewhere. */
    private final StoreServer local;
    private final InetSocketAddress address;
    private final Object ioLock = new Object();
    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;
    private final List<Watch> watches = new ArrayList<>();
    private Thread watcher;
    private volatile boolean closed = false;
    private Handler mainHandler;

    private StoreConnection(StoreServer local, InetSocketAddress address) {
        this.local = local;
        this.address = address;
    }

    static synchronized StoreConnection inProcess() {
        if (inProcessStore == null) {
            long wallBase = System.currentTimeMillis();
            long elapsedBase = SystemClock.elapsedRealtime();
            inProcessStore = new StoreServer(() -> wallBase + SystemClock.elapsedRealtime() - elapsedBase);
        }
        StoreConnection connection = new StoreConnection(inProcessStore, null);
        inProcessStore.addChangeListener(connection::refreshAll);
        return connection;
    }

    /** A store served on this machine; any other host is refused. */
    static StoreConnection served(String host, int port) {
        try {
            InetAddress address = InetAddress.getByName(host);
            if (!address.isLoopbackAddress()) {
                throw new IllegalArgumentException("The store must be on this machine (loopback), not " + host);
            }
            return new StoreConnection(null, new InetSocketAddress(address, port));
        } catch (IOException e) {
            throw new IllegalArgumentException("Unknown host " + host, e);
        }
    }

    void close() {
        closed = true;
        synchronized (ioLock) {
            closeQuietly();
        }
        if (watcher != null) {
            watcher.interrupt();
        }
    }

    // ---------------------------------------------------------------- requests

    Object call(Object... request) throws FirebaseFirestoreException {
        if (local != null) {
            try {
                return local.handle(request);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new FirebaseFirestoreException("Interrupted", FirebaseFirestoreException.Code.UNAVAILABLE, e);
            }
        }
        synchronized (ioLock) {
            try {
                if (socket == null) {
                    socket = new Socket(address.getAddress(), address.getPort());
                    out = new ObjectOutputStream(socket.getOutputStream());
                    in = new ObjectInputStream(socket.getInputStream());
                    in.setObjectInputFilter(StoreServer.WIRE_FILTER);
                }
                return answer(out, in, request);
            } catch (IOException | ClassNotFoundException e) {
                closeQuietly();
                throw new FirebaseFirestoreException("The store at " + address + " cannot be reached",
                        FirebaseFirestoreException.Code.UNAVAILABLE, e);
            }
        }
    }

    private static Object answer(ObjectOutputStream out, ObjectInputStream in, Object[] request)
            throws IOException, ClassNotFoundException, FirebaseFirestoreException {
        out.writeObject(request);
        out.reset();
        out.flush();
        Object answer = in.readObject();
        if (answer instanceof FirebaseFirestoreException) {
            throw (FirebaseFirestoreException) answer;
        }
        return answer;
    }

    private void closeQuietly() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // already gone
        }
        socket = null;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> read(String path) throws FirebaseFirestoreException {
        return (Map<String, Object>) call("get", path);
    }

    /** Stores the writes at once (expectedVersion -1: whatever changed meanwhile), then updates the listeners. */
    void commit(List<StoreServer.Write> writes, long expectedVersion) throws FirebaseFirestoreException {
        call("commit", new ArrayList<>(writes), expectedVersion);
        refreshAll();
    }

    /** Documents of one collection with their ids, filtered, ordered and limited as the query says. */
    @SuppressWarnings("unchecked")
    List<DocumentSnapshot> runQuery(FirebaseFirestore firestore, Query query) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> listed = (Map<String, Map<String, Object>>) call("list", query.collectionPath);
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : listed.entrySet()) {
            if (query.matches(entry.getValue())) {
                result.add(new QueryDocumentSnapshot(new DocumentReference(firestore, entry.getKey()), entry.getValue()));
            }
        }
        result.sort(query.comparator());
        if (query.limit >= 0 && result.size() > query.limit) {
            result = new ArrayList<>(result.subList(0, (int) query.limit));
        }
        return result;
    }

    // ---------------------------------------------------------------- listeners

    private abstract class Watch implements ListenerRegistration {
        volatile boolean removed = false;

        abstract void refresh() throws FirebaseFirestoreException;

        <T> void deliver(EventListener<T> listener, T value) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(() -> {
                if (!removed) {
                    listener.onEvent(value, null);
                }
            });
        }

        @Override
        public void remove() {
            synchronized (StoreConnection.this) {
                removed = true;
                watches.remove(this);
            }
        }
    }

    private final class QueryWatch extends Watch {
        final FirebaseFirestore firestore;
        final Query query;
        final EventListener<QuerySnapshot> listener;
        /** What the listener was last told: document path to its data, in query order. */
        LinkedHashMap<String, Map<String, Object>> last = null;

        QueryWatch(FirebaseFirestore firestore, Query query, EventListener<QuerySnapshot> listener) {
            this.firestore = firestore;
            this.query = query;
            this.listener = listener;
        }

        @Override
        void refresh() throws FirebaseFirestoreException {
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
            deliver(listener, new QuerySnapshot(now, changes));
        }
    }

    private final class DocumentWatch extends Watch {
        final DocumentReference reference;
        final EventListener<DocumentSnapshot> listener;
        boolean told = false;
        Map<String, Object> last = null;

        DocumentWatch(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
            this.reference = reference;
            this.listener = listener;
        }

        @Override
        void refresh() throws FirebaseFirestoreException {
            Map<String, Object> data = read(reference.getPath());
            if (told && (data == null ? last == null : data.equals(last))) {
                return;
            }
            told = true;
            last = data;
            deliver(listener, new DocumentSnapshot(reference, data));
        }
    }

    ListenerRegistration watchQuery(FirebaseFirestore firestore, Query query, EventListener<QuerySnapshot> listener) {
        return watch(new QueryWatch(firestore, query, listener));
    }

    ListenerRegistration watchDocument(DocumentReference reference, EventListener<DocumentSnapshot> listener) {
        return watch(new DocumentWatch(reference, listener));
    }

    /** The first snapshot comes at once; with a served store, a watcher follows other clients' writes. */
    private synchronized ListenerRegistration watch(Watch watch) {
        watches.add(watch);
        refreshAll();
        if (local == null && watcher == null) {
            watcher = new Thread(this::followChanges, "firestore-watcher");
            watcher.setDaemon(true);
            watcher.start();
        }
        return watch;
    }

    /** Waits on its own connection for each change of the served store and updates the listeners. */
    private void followChanges() {
        long version = -1;
        while (!closed) {
            try (Socket waiting = new Socket(address.getAddress(), address.getPort());
                 ObjectOutputStream waitOut = new ObjectOutputStream(waiting.getOutputStream());
                 ObjectInputStream waitIn = new ObjectInputStream(waiting.getInputStream())) {
                waitIn.setObjectInputFilter(StoreServer.WIRE_FILTER);
                while (!closed) {
                    long now = (Long) answer(waitOut, waitIn, new Object[]{"await", version, 10000L});
                    if (now != version) {
                        version = now;
                        refreshAll();
                    }
                }
            } catch (IOException | ClassNotFoundException | FirebaseFirestoreException e) {
                try { // the store is out of reach for now: try again
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private synchronized void refreshAll() {
        if (closed) {
            return;
        }
        for (Watch watch : new ArrayList<>(watches)) {
            try {
                watch.refresh();
            } catch (FirebaseFirestoreException e) {
                // the store is out of reach: the next change brings the listener up to date
                return;
            }
        }
    }
}
