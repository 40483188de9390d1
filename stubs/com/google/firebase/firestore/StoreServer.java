// Stand-in for the Cloud Firestore backend (no class of the real SDK): one small document store
// that the Firestore stand-in's clients share, either inside one process or, served on the
// loopback interface, by several app instances at once (started with main, see the README).
// It keeps documents by path, lists a collection's documents, applies a batch of writes at once
// (filling server timestamps from its own clock), and counts its changes so that a client can
// wait for the next one. Pure Java: it runs without Android.
package com.google.firebase.firestore;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.LongSupplier;

public final class StoreServer {

    /** Only plain values and this package's classes travel between a client and the store. */
    static final ObjectInputFilter WIRE_FILTER = ObjectInputFilter.Config.createFilter(
            "java.base/*;com.google.firebase.firestore.*;!*");

    /** One write of a batch: data null deletes the document; merge keeps fields not named. */
    static final class Write implements Serializable {
        final String path;
        final Map<String, Object> data;
        final boolean merge;
        final boolean mustExist;

        Write(String path, Map<String, Object> data, boolean merge, boolean mustExist) {
            this.path = path;
            this.data = data == null ? null : ValueMapper.normalizeMap(data, null);
            this.merge = merge;
            this.mustExist = mustExist;
        }
    }

    /** Document path ("battle/abc", "battle/abc/0/xyz") to its stored fields. */
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final LongSupplier clock;
    private long version = 0;
    private long lastServerTime = 0;
    private final List<Runnable> changeListeners = new ArrayList<>();
    private ServerSocket serverSocket;

    public StoreServer(LongSupplier clock) {
        this.clock = clock;
    }

    /** Serves a fresh store on 127.0.0.1 at the port given (default 8765) until killed. */
    public static void main(String[] args) throws IOException {
        int port = new StoreServer(System::currentTimeMillis).listen(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Firestore stand-in serving on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
    }

    /** Serves this store on the loopback interface (port 0: any free port); returns the port. */
    public synchronized int listen(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    Thread session = new Thread(() -> serve(client), "firestore-store-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "firestore-store");
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    /** Stops serving; connected clients see their connection closed. */
    public synchronized void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    /** One client: a request (an Object[]) in, its answer (a value or an exception) out. */
    private void serve(Socket client) {
        try (Socket socket = client;
             ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
             ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
            in.setObjectInputFilter(WIRE_FILTER);
            while (true) {
                Object answer;
                try {
                    answer = handle((Object[]) in.readObject());
                } catch (FirebaseFirestoreException e) {
                    answer = e;
                }
                out.writeObject(answer);
                out.reset();
                out.flush();
            }
        } catch (IOException | ClassNotFoundException | InterruptedException | ClassCastException e) {
            // the client went away or spoke nonsense: drop it
        }
    }

    /** Called after every change, outside the store's lock (used by clients in this process). */
    synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    /**
     * The requests: get path; list collectionPath (its own documents, path to fields); commit
     * writes expectedVersion (-1: any) gives the new version; await version timeoutMs gives the
     * version after the next change or the timeout; version.
     */
    @SuppressWarnings("unchecked")
    Object handle(Object[] request) throws FirebaseFirestoreException, InterruptedException {
        switch ((String) request[0]) {
            case "get":
                synchronized (this) {
                    Map<String, Object> data = documents.get((String) request[1]);
                    return data == null ? null : ValueMapper.deepCopy(data);
                }
            case "list":
                return list((String) request[1]);
            case "commit":
                long committed = commit((List<Write>) request[1], (Long) request[2]);
                for (Runnable listener : listeners()) {
                    listener.run();
                }
                return committed;
            case "await":
                synchronized (this) {
                    if (version == (Long) request[1]) {
                        wait((Long) request[2]);
                    }
                    return version;
                }
            case "version":
                synchronized (this) {
                    return version;
                }
            default:
                throw new FirebaseFirestoreException("Unknown request " + request[0], FirebaseFirestoreException.Code.INVALID_ARGUMENT);
        }
    }

    private synchronized List<Runnable> listeners() {
        return new ArrayList<>(changeListeners);
    }

    private synchronized LinkedHashMap<String, Map<String, Object>> list(String collectionPath) {
        String prefix = collectionPath + "/";
        LinkedHashMap<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.tailMap(prefix).entrySet()) {
            String path = entry.getKey();
            if (!path.startsWith(prefix)) {
                break;
            }
            if (path.indexOf('/', prefix.length()) < 0) { // not a document of a sub-collection
                result.put(path, ValueMapper.deepCopy(entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Applies the writes at once, with one server time for all of them. With an expected version,
     * fails with ABORTED if anything changed since (a transaction that read stale data).
     */
    private synchronized long commit(List<Write> writes, long expectedVersion) throws FirebaseFirestoreException {
        if (expectedVersion >= 0 && expectedVersion != version) {
            throw new FirebaseFirestoreException("The store changed meanwhile", FirebaseFirestoreException.Code.ABORTED);
        }
        for (Write write : writes) {
            if (write.mustExist && !documents.containsKey(write.path)) {
                throw new FirebaseFirestoreException("No document to update: " + write.path,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        // Each server timestamp is later than the one before, so ordering by time keeps write order.
        long now = Math.max(clock.getAsLong(), lastServerTime + 1);
        lastServerTime = now;
        Date serverTime = new Date(now);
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
        version++;
        notifyAll();
        return version;
    }
}
