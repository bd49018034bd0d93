// Stand-in for Realm Java's Realm (Realm's native core can't load on this JVM).
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows live in memory, one store per configuration name, for the life of the JVM. Every instance
 * of one configuration shares its store, and STORES is the one lock for all of them, so a
 * transaction block may open and write through another instance of the same configuration.
 */
public class Realm implements Closeable {

    static final Map<String, Map<Class<?>, List<RealmModel>>> STORES = new HashMap<>();
    private static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;

    final Map<Class<?>, List<RealmModel>> rows;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, List<RealmModel>> store = STORES.get(configuration.name);
            if (store == null) {
                store = new HashMap<>();
                STORES.put(configuration.name, store);
            }
            rows = store;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The first call also makes "default.realm" the default configuration.
     */
    public static void init(Context context) {
        synchronized (STORES) {
            if (applicationContext == null) {
                applicationContext = context;
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    static void checkInit() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        checkInit();
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        checkInit();
        return new Realm(configuration);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the block holding the store lock; when it throws, the rows go back to how they were.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (STORES) {
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : rows.entrySet()) {
                before.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                rows.clear();
                rows.putAll(before);
                throw e;
            }
        }
    }

    /**
     * Stores object, and the objects its fields and lists link to, unless already stored here, and
     * returns it: from then on object is the stored row.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (STORES) {
            store(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        }
        return object;
    }

    private void store(Object value, Set<Object> seen) {
        if (value instanceof RealmList) {
            for (Object item : (RealmList<?>) value) {
                store(item, seen);
            }
        }
        if (!(value instanceof RealmModel) || !seen.add(value)) {
            return;
        }
        List<RealmModel> table = rows.get(value.getClass());
        if (table == null) {
            table = new ArrayList<>();
            rows.put(value.getClass(), table);
        }
        if (indexOf(table, value) < 0) {
            if (value instanceof RealmObject) {
                ((RealmObject) value).store = rows;
            }
            table.add((RealmModel) value);
        }
        for (Field field : fieldsOf(value.getClass())) {
            store(read(field, value), seen);
        }
    }

    /**
     * A deep copy detached from the store; lists become new RealmLists.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        synchronized (STORES) {
            if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).store == null
                    || !isValidObject((RealmObject) realmObject)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return (E) copy(realmObject, new IdentityHashMap<>());
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        synchronized (STORES) {
            rows.remove(clazz);
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /**
     * Copies models field by field; the same source object gives the same copy.
     */
    private static Object copy(Object value, Map<Object, Object> copies) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copy(item, copies));
            }
            return list;
        }
        if (!(value instanceof RealmModel)) {
            return value;
        }
        Object copy = copies.get(value);
        if (copy == null) {
            copy = newInstance(value.getClass());
            copies.put(value, copy);
            for (Field field : fieldsOf(value.getClass())) {
                try {
                    field.set(copy, copy(read(field, value), copies));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copy;
    }

    /**
     * The instance fields of the model's own classes, below RealmObject.
     */
    private static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = clazz; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No default constructor in " + clazz.getName(), e);
        }
    }

    /**
     * Snapshot of the rows of clazz, in the order they were stored.
     */
    List<RealmModel> rowsOf(Class<?> clazz) {
        synchronized (STORES) {
            List<RealmModel> table = rows.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table);
        }
    }

    /**
     * Unmanaged objects are valid; a managed one only while its row is in the store.
     */
    static boolean isValidObject(RealmObject object) {
        if (object.store == null) {
            return true;
        }
        synchronized (STORES) {
            return indexOf(object.store.get(object.getClass()), object) >= 0;
        }
    }

    static void deleteObject(Object object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        synchronized (STORES) {
            List<RealmModel> table = ((RealmObject) object).store.get(object.getClass());
            int index = indexOf(table, object);
            if (index >= 0) {
                table.remove(index);
            }
        }
    }

    private static int indexOf(List<RealmModel> table, Object object) {
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    return i;
                }
            }
        }
        return -1;
    }
}
