/* Stand-in for Realm Java (io.realm.Realm): a small object store that keeps the app's RealmObject
 * beans in memory and persists them with Gson as one JSON object (model class name -> array of its
 * objects) in the file the RealmConfiguration names. The file is read on first use after
 * setDefaultConfiguration and rewritten on every commitTransaction. All instances for one file
 * share one store; stored objects are the live ones handed out, so changes made to them inside a
 * write transaction are saved by the commit. A write transaction belongs to the thread and file
 * (one writer at a time), as with the real library.
 * Written for this project; not the library's code. */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    static final Gson GSON = new Gson();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("configuration is null");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        Store store;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
            }
            String path = defaultConfiguration.getFile().getAbsolutePath();
            store = STORES.get(path);
            if (store == null) {
                store = new Store(defaultConfiguration.getFile());
                STORES.put(path, store);
            }
        }
        // Each call gives a new wrapper over the shared store, with no close() or reference count,
        // unlike Realm.
        return new Realm(store);
    }

    public void beginTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("A write transaction is already open on this thread");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        checkWrite();
        try {
            synchronized (store) {
                store.save();
            }
        } finally {
            endTransaction();
        }
    }

    /**
     * This stores and returns the passed object itself, unlike Realm, which returns a new managed
     * copy and leaves the argument unmanaged.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("object is null");
        }
        synchronized (store) {
            List<RealmObject> list = store.list(object.getClass().getName());
            for (RealmObject o : list) {
                if (o == object) {
                    return object;
                }
            }
            list.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkWrite();
        synchronized (store) {
            store.list(clazz.getName()).clear();
        }
    }

    /** Snapshot of the stored objects of one class. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> snapshot(Class<E> clazz) {
        synchronized (store) {
            return new ArrayList<>((List<E>) (List<?>) store.list(clazz.getName()));
        }
    }

    private void endTransaction() {
        store.writeLock.unlock();
    }

    private void checkWrite() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a write transaction; call beginTransaction() first");
        }
    }

    /** The objects kept for one file, by model class name. Guarded by synchronized(this). */
    private static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        private final File file;
        private Map<String, List<RealmObject>> data;

        Store(File file) {
            this.file = file;
        }

        List<RealmObject> list(String className) {
            if (data == null) {
                reload();
            }
            List<RealmObject> list = data.get(className);
            if (list == null) {
                list = new ArrayList<>();
                data.put(className, list);
            }
            return list;
        }

        /**
         * A file that cannot be read is loaded as empty whatever the configuration says. Realm
         * throws on a schema change unless deleteRealmIfMigrationNeeded is set.
         */
        void reload() {
            data = new LinkedHashMap<>();
            if (!file.isFile()) {
                return;
            }
            try (Reader in = new InputStreamReader(new FileInputStream(file), UTF8)) {
                JsonElement root = JsonParser.parseReader(in);
                if (!root.isJsonObject()) {
                    return;
                }
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    Class<?> clazz;
                    try {
                        clazz = Class.forName(e.getKey(), true, Realm.class.getClassLoader());
                    } catch (ClassNotFoundException ex) {
                        continue; // model class no longer exists: drop its objects
                    }
                    if (!RealmObject.class.isAssignableFrom(clazz) || !e.getValue().isJsonArray()) {
                        continue;
                    }
                    List<RealmObject> list = new ArrayList<>();
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        list.add((RealmObject) GSON.fromJson(item, clazz));
                    }
                    data.put(e.getKey(), list);
                }
            } catch (IOException | RuntimeException ex) {
                // unreadable or outdated file: start empty, as deleteRealmIfMigrationNeeded would
                data = new LinkedHashMap<>();
            }
        }

        void save() {
            if (data == null) {
                return; // never read, so nothing changed
            }
            JsonObject root = new JsonObject();
            for (Map.Entry<String, List<RealmObject>> e : data.entrySet()) {
                if (e.getValue().isEmpty()) {
                    continue;
                }
                JsonArray array = new JsonArray();
                for (RealmObject o : e.getValue()) {
                    array.add(GSON.toJsonTree(o));
                }
                root.add(e.getKey(), array);
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IllegalStateException("Cannot create " + dir);
            }
            File tmp = new File(file.getPath() + ".tmp");
            try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), UTF8)) {
                GSON.toJson(root, out);
            } catch (IOException ex) {
                tmp.delete();
                throw new IllegalStateException("Cannot write " + file, ex);
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                throw new IllegalStateException("Cannot replace " + file);
            }
        }
    }
}
