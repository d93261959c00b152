// Stand-in for Realm's RealmMigration: Realm's engine is a native library built for Android
// devices only.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
