// Stand-in for Realm written for this project: the objects of one configuration, kept in one JSON file.
package io.realm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * File format: a JSON object mapping each entity's class name to an array of objects; each object
 * maps field names to values (Date as epoch millis, a link as the target's index in its class's
 * array, a RealmList as an array of such indices). RealmResults fields are inverse links: they are
 * not stored but computed from the lists that hold the object.
 */
final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** Held by a thread for a whole write transaction and by every query while it reads. */
    final ReentrantLock lock = new ReentrantLock();
    private final File file;
    private final Map<Class<?>, List<Object>> byClass = new LinkedHashMap<>();

    private Store(File file) {
        this.file = file;
    }

    static synchronized Store open(File file) {
        // Every caller with the same path gets this one Store and the same Java objects, on any
        // thread, whereas Realm confines each instance and its objects to the thread that opened
        // it.
        Store store = STORES.get(file.getAbsolutePath());
        if (store == null) {
            store = new Store(file);
            store.load();
            STORES.put(file.getAbsolutePath(), store);
        }
        return store;
    }

    /** A new process starts from the files: forget every store read so far. */
    static synchronized void forgetAll() {
        STORES.clear();
    }

    /** The declared instance fields that are not transient. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Field field : clazz.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static boolean inverse(Field field) {
        return field.getType() == RealmResults.class;
    }

    private static Class<?> elementType(Field field) {
        return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object read(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + object.getClass().getSimpleName());
    }

    List<Object> objects(Class<?> clazz) {
        List<Object> objects = byClass.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            byClass.put(clazz, objects);
        }
        return objects;
    }

    /** Adds the object and, through its links and lists, everything it reaches. */
    void manage(Object object) {
        // The given instance itself becomes managed and is kept, whereas Realm's copyToRealm
        // returns a managed copy and leaves its argument unmanaged.
        if (!(object instanceof RealmObject) || ((RealmObject) object).store == this) {
            return;
        }
        lock.lock();
        try {
            ((RealmObject) object).store = this;
            objects(object.getClass()).add(object);
            manageLinks(object);
        } finally {
            lock.unlock();
        }
    }

    private void manageLinks(Object object) {
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (field.getType() == RealmList.class) {
                if (value == null) {
                    value = new RealmList<>();
                    set(field, object, value);
                }
                ((RealmList<?>) value).store = this;
                for (Object element : (RealmList<?>) value) {
                    manage(element);
                }
            } else if (!inverse(field)) {
                manage(value);
            }
        }
    }

    /** Drops the object, every list entry that holds it and every link to it. */
    void delete(Object object) {
        lock.lock();
        try {
            // The deleted instance keeps its field values and stays usable, whereas an object
            // deleted from Realm becomes invalid and throws when read.
            objects(object.getClass()).removeIf(o -> o == object);
            for (List<Object> objects : byClass.values()) {
                for (Object holder : objects) {
                    for (Field field : fields(holder.getClass())) {
                        Object value = get(field, holder);
                        if (value instanceof List) {
                            ((List<?>) value).removeIf(o -> o == object);
                        } else if (value == object) {
                            set(field, holder, null);
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /** Called with the lock held, at the end of a write transaction. */
    void commit() {
        // Each commit rewrites the whole file as JSON, unlike Realm, which writes changes into its
        // own database file.
        for (List<Object> objects : new ArrayList<>(byClass.values())) {
            for (Object object : new ArrayList<>(objects)) {
                manageLinks(object);
            }
        }
        // Inverse-link RealmResults are snapshots rebuilt only here and at load, whereas Realm's
        // linking-objects results are live.
        linkInverse();
        save();
    }

    /** Fills each RealmResults field with the objects of its element type whose lists hold the owner. */
    private void linkInverse() {
        Map<Object, List<Object>> holders = new IdentityHashMap<>();
        for (List<Object> objects : byClass.values()) {
            for (Object holder : objects) {
                for (Field field : fields(holder.getClass())) {
                    Object value = get(field, holder);
                    if (value instanceof RealmList) {
                        for (Object element : (RealmList<?>) value) {
                            List<Object> list = holders.get(element);
                            if (list == null) {
                                holders.put(element, list = new ArrayList<>());
                            }
                            if (list.isEmpty() || list.get(list.size() - 1) != holder) {
                                list.add(holder);
                            }
                        }
                    }
                }
            }
        }
        for (List<Object> objects : byClass.values()) {
            for (Object object : objects) {
                for (Field field : fields(object.getClass())) {
                    if (inverse(field)) {
                        List<Object> found = new ArrayList<>();
                        List<Object> list = holders.get(object);
                        for (Object holder : list == null ? found : list) {
                            if (elementType(field).isInstance(holder)) {
                                found.add(holder);
                            }
                        }
                        set(field, object, new RealmResults<>(this, found));
                    }
                }
            }
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(bytes.toString("UTF-8"));
            // First every object, so links can point at any of them; then their fields.
            Map<Class<?>, Object[]> made = new LinkedHashMap<>();
            for (Iterator<String> names = root.keys(); names.hasNext(); ) {
                Class<?> clazz = Class.forName(names.next(), true, Store.class.getClassLoader());
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object[] objects = new Object[root.getJSONArray(clazz.getName()).length()];
                for (int i = 0; i < objects.length; i++) {
                    objects[i] = constructor.newInstance();
                    ((RealmObject) objects[i]).store = this;
                }
                made.put(clazz, objects);
            }
            for (Map.Entry<Class<?>, Object[]> entry : made.entrySet()) {
                JSONArray array = root.getJSONArray(entry.getKey().getName());
                Object[] objects = entry.getValue();
                for (int i = 0; i < objects.length; i++) {
                    JSONObject json = array.getJSONObject(i);
                    for (Field field : fields(entry.getKey())) {
                        if (!inverse(field)) {
                            Object value = json.opt(field.getName());
                            set(field, objects[i], fromJson(field, value == JSONObject.NULL ? null : value, made));
                        }
                    }
                }
                objects(entry.getKey()).addAll(Arrays.asList(objects));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        linkInverse();
    }

    private Object fromJson(Field field, Object value, Map<Class<?>, Object[]> made) {
        Class<?> type = field.getType();
        if (type == RealmList.class) {
            RealmList<Object> list = new RealmList<>();
            JSONArray indices = value == null ? new JSONArray() : (JSONArray) value;
            for (int i = 0; i < indices.length(); i++) {
                list.add(made.get(elementType(field))[indices.optInt(i)]);
            }
            list.store = this;
            return list;
        }
        // A field absent from the file reads as false, 0 or null, so a changed schema loads with
        // no migration, whereas Realm throws unless a migration handles the change.
        if (value == null) {
            return type == boolean.class ? Boolean.FALSE : type.isPrimitive() ? (Object) 0 : null;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return made.get(type)[((Number) value).intValue()];
        }
        if (type == Date.class) {
            return new Date(((Number) value).longValue());
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        return type == String.class ? value.toString() : value;
    }

    private void save() {
        try {
            Map<Object, Integer> index = new IdentityHashMap<>();
            for (List<Object> objects : byClass.values()) {
                for (int i = 0; i < objects.size(); i++) {
                    index.put(objects.get(i), i);
                }
            }
            JSONObject root = new JSONObject();
            for (Map.Entry<Class<?>, List<Object>> entry : byClass.entrySet()) {
                JSONArray array = new JSONArray();
                for (Object object : entry.getValue()) {
                    JSONObject json = new JSONObject();
                    for (Field field : fields(entry.getKey())) {
                        Object value = inverse(field) ? null : get(field, object);
                        if (value instanceof List) {
                            JSONArray indices = new JSONArray();
                            for (Object element : (List<?>) value) {
                                if (index.containsKey(element)) {
                                    indices.put(index.get(element));
                                }
                            }
                            value = indices;
                        } else if (value instanceof RealmObject) {
                            value = index.get(value);
                        } else if (value instanceof Date) {
                            value = ((Date) value).getTime();
                        }
                        if (value != null) {
                            json.put(field.getName(), value);
                        }
                    }
                    array.put(json);
                }
                root.put(entry.getKey().getName(), array);
            }
            File parent = file.getAbsoluteFile().getParentFile();
            parent.mkdirs();
            File temp = new File(parent, file.getName() + ".tmp");
            try (OutputStream out = new FileOutputStream(temp)) {
                out.write(root.toString().getBytes("UTF-8"));
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot replace " + file);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
