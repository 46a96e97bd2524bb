// Stand-in for Realm written for this project: instances of one configuration share one Store, read from and written to a file in the files dir.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {

    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile File filesDir;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Remembers the files dir; stores opened before (by an earlier app) are read again from their files. */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        Store.forgetAll();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        File file = new File(configuration.name);
        // Each call makes a new instance and nothing checks threads, unlike Realm, which
        // reference-counts instances per thread and throws when an instance is used from another
        // thread.
        return new Realm(configuration, Store.open(file.isAbsolute() ? file : new File(filesDir, configuration.name)));
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Ends an unfinished transaction without writing it. */
    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Waits for other threads' transactions on this file; a second call inside one is ignored. */
    public void beginTransaction() {
        checkOpen();
        // Realm itself throws IllegalStateException on a nested beginTransaction rather than
        // ignoring it.
        if (!inTransaction) {
            store.lock.lock();
            inTransaction = true;
        }
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Ends the transaction without writing the file. */
    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.lock.unlock();
    }

    /** Manages what managed objects now reach, recomputes inverse links and writes the file. */
    public void commitTransaction() {
        checkInTransaction();
        try {
            store.commit();
        } finally {
            inTransaction = false;
            store.lock.unlock();
        }
    }

    /** Adds the object itself (with what it links to) and returns it. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        // Manages and returns the very instance passed in, unlike Realm, which returns a managed
        // copy and leaves the argument unmanaged.
        store.manage(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealm(object));
        }
        return managed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Runs the transaction on a background thread against the same store and commits it, then
     * posts onSuccess, or onError with what it threw, to the main thread.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        // Returns nothing, unlike Realm, which returns a RealmAsyncTask that can cancel the
        // transaction.
        checkOpen();
        Handler main = new Handler(Looper.getMainLooper());
        ASYNC.execute(() -> {
            Realm background = new Realm(configuration, store);
            Throwable failure = null;
            try {
                background.beginTransaction();
                transaction.execute(background);
                background.commitTransaction();
            } catch (Throwable t) {
                failure = t;
            } finally {
                background.close();
            }
            Throwable error = failure;
            main.post(() -> {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                }
            });
        });
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
