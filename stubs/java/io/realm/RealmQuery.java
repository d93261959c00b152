// Stand-in for Realm's RealmQuery: Realm's engine is a native library built for Android devices
// only. Conditions compare a stored field's value, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        synchronized (Realm.LOCK) {
            for (RealmObject row : Realm.rows(clazz)) {
                if (matches(row)) found.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(found);
    }

    /** The first matching row, or null. */
    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!same(Realm.get(fields.get(i), row), values.get(i))) return false;
        }
        return true;
    }

    /** Whole numbers compare by value whatever their boxed type, as Realm's typed equalTo does. */
    private static boolean same(Object a, Object b) {
        if (isWhole(a) && isWhole(b)) return ((Number) a).longValue() == ((Number) b).longValue();
        return Objects.equals(a, b);
    }

    private static boolean isWhole(Object o) {
        return o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte;
    }
}
