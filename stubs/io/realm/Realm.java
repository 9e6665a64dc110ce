// Stand-in for Realm (io.realm.Realm): an in-memory object store shared by the process, with the calls the SDK makes
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<Class<?>, List<Object>>();

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    static List<Object> table(Class<?> clazz) {
        synchronized (STORE) {
            List<Object> rows = STORE.get(clazz);
            if (rows == null) {
                rows = new ArrayList<Object>();
                STORE.put(clazz, rows);
            }
            return rows;
        }
    }

    static List<Object> snapshot(Class<?> clazz) {
        synchronized (STORE) {
            return new ArrayList<Object>(table(clazz));
        }
    }

    static void remove(Object object) {
        synchronized (STORE) {
            List<Object> rows = table(object.getClass());
            for (Iterator<Object> it = rows.iterator(); it.hasNext(); ) {
                if (it.next() == object) {
                    it.remove();
                    return;
                }
            }
        }
    }

    static Object valueOf(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + fieldName);
    }

    private static Object primaryKey(Object object) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    return valueOf(object, f.getName());
                }
            }
        }
        return null;
    }

    private boolean inTransaction;

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            insert(object);
            return object;
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = createObject(clazz);
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        f.setAccessible(true);
                        f.set(object, primaryKeyValue);
                    } catch (IllegalAccessException e) {
                        throw new IllegalArgumentException(e);
                    }
                    return object;
                }
            }
        }
        return object;
    }

    public void insert(RealmObject object) {
        synchronized (STORE) {
            table(object.getClass()).add(object);
        }
    }

    public void insertOrUpdate(RealmObject object) {
        synchronized (STORE) {
            List<Object> rows = table(object.getClass());
            Object key = primaryKey(object);
            for (int i = 0; i < rows.size(); i++) {
                Object row = rows.get(i);
                if (row == object || (key != null && key.equals(primaryKey(row)))) {
                    rows.set(i, object);
                    return;
                }
            }
            rows.add(object);
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copy = new ArrayList<E>();
        for (E object : objects) {
            copy.add(object);
        }
        return copy;
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return object;
    }

    @Override
    public void close() {
    }
}
