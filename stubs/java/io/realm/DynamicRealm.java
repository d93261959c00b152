// Stand-in for Realm's DynamicRealm: Realm's engine is a native library built for Android devices
// only. It addresses the in-memory store (see Realm) by class name, as a migration does.
package io.realm;

import java.util.List;
import java.util.Map;

public class DynamicRealm {

    private DynamicRealm() {
    }

    /** The store has no file and no older version, so nothing is opened or migrated here. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm();
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    /** Deletes every row of the class with this simple name. */
    public void delete(String className) {
        synchronized (Realm.LOCK) {
            for (Map.Entry<Class<?>, List<RealmObject>> entry : Realm.ROWS.entrySet()) {
                if (entry.getKey().getSimpleName().equals(className)) entry.getValue().clear();
            }
        }
    }
}
