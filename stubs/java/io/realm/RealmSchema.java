// Stand-in for Realm's RealmSchema: Realm's engine is a native library built for Android devices
// only. The schema holds the classes that have been stored in the in-memory store.
package io.realm;

import java.util.LinkedHashSet;
import java.util.Set;

public class RealmSchema {

    RealmSchema() {
    }

    public Set<RealmObjectSchema> getAll() {
        synchronized (Realm.LOCK) {
            return new LinkedHashSet<>(Realm.SCHEMAS.values());
        }
    }

    /** The schema of the class with this simple name, or null when none has been stored. */
    public RealmObjectSchema get(String className) {
        synchronized (Realm.LOCK) {
            for (RealmObjectSchema schema : Realm.SCHEMAS.values()) {
                if (schema.getClassName().equals(className)) return schema;
            }
            return null;
        }
    }
}
