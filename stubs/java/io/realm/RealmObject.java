// Stand-in for Realm's RealmObject: Realm's engine is a native library built for Android devices
// only. A model instance held by the in-memory store (see Realm) is a stored row.
package io.realm;

public abstract class RealmObject {

    /** Removes this row from the store. */
    public final void deleteFromRealm() {
        Realm.deleteRow(this);
    }
}
