// Stand-in for Realm: its engine is a native library built for Android devices only; this keeps
// objects in memory. One process-wide store holds the rows of each model class; a row is a stored
// instance, made by copying the caller's object field by field through reflection (nested objects
// and lists become rows of their own, as in Realm). Every Realm instance shares that store and
// transactions are serialized through one lock.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

public class Realm implements Closeable {

    static final Object LOCK = new Object();
    /** Rows of each model class, in insertion order. */
    static final Map<Class<?>, List<RealmObject>> ROWS = new LinkedHashMap<>();
    /** The schema of each class that has been stored. */
    static final Map<Class<?>, RealmObjectSchema> SCHEMAS = new LinkedHashMap<>();

    /** One background thread, so async transactions run in the order they were asked for. */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on a background thread. onSuccess / onError arrive on the calling
     * thread's Looper when it has one, otherwise on the background thread.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        final Handler handler = looper != null ? new Handler(looper) : null;
        ASYNC.execute(() -> {
            Runnable outcome;
            try {
                new Realm().executeTransaction(transaction);
                if (onSuccess == null) return;
                outcome = onSuccess::onSuccess;
            } catch (Throwable e) {
                if (onError == null) throw new RuntimeException("Async transaction failed", e);
                outcome = () -> onError.onError(e);
            }
            if (handler != null) handler.post(outcome);
            else outcome.run();
        });
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** Stores a copy of the object and returns the stored row. */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (LOCK) {
            return store(object, false);
        }
    }

    /** As copyToRealm, but a row with the same primary key is replaced instead of refused. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            return store(object, true);
        }
    }

    /** A detached copy of a row, nested objects and lists included. */
    public <E extends RealmObject> E copyFromRealm(E row) {
        synchronized (LOCK) {
            return copy(row, Realm::detach);
        }
    }

    /** Deletes every row of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (LOCK) {
            List<RealmObject> rows = ROWS.get(clazz);
            if (rows != null) rows.clear();
        }
    }

    public boolean isEmpty() {
        synchronized (LOCK) {
            for (List<RealmObject> rows : ROWS.values()) {
                if (!rows.isEmpty()) return false;
            }
            return true;
        }
    }

    /** The store outlives every instance, so there is nothing to release. */
    @Override
    public void close() {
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

    // ---- the store ----

    static List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> rows = ROWS.get(clazz);
        return rows != null ? rows : new ArrayList<>();
    }

    static void deleteRow(RealmObject row) {
        synchronized (LOCK) {
            List<RealmObject> rows = rows(row.getClass());
            int index = indexOf(rows, row);
            if (index >= 0) rows.remove(index);
        }
    }

    private static int indexOf(List<RealmObject> rows, Object row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) return i;
        }
        return -1;
    }

    private static <E extends RealmObject> E store(E object, boolean update) {
        Class<?> clazz = object.getClass();
        if (indexOf(rows(clazz), object) >= 0) return object;
        E row = copy(object, nested -> store(nested, update));
        List<RealmObject> rows = ROWS.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            ROWS.put(clazz, rows);
            SCHEMAS.put(clazz, new RealmObjectSchema(clazz));
        }
        for (Field field : fields(clazz)) {
            if (!field.isAnnotationPresent(PrimaryKey.class)) continue;
            Object key = get(field, row);
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(get(field, rows.get(i)), key)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + key);
                    }
                    rows.set(i, row);
                    return row;
                }
            }
        }
        rows.add(row);
        return row;
    }

    private static RealmObject detach(RealmObject row) {
        return copy(row, Realm::detach);
    }

    /** A new instance of the object's class with its fields copied; linked objects go through link. */
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E source, UnaryOperator<RealmObject> link) {
        E copy = (E) newInstance(source.getClass());
        for (Field field : fields(source.getClass())) {
            Object value = get(field, source);
            if (value instanceof RealmObject) {
                value = link.apply((RealmObject) value);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmObject ? link.apply((RealmObject) element) : element);
                }
                value = list;
            }
            try {
                field.set(copy, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return copy;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored fields of a model class, inherited ones included; static, transient and @Ignore fields are not stored. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || field.isAnnotationPresent(Ignore.class)) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object get(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
