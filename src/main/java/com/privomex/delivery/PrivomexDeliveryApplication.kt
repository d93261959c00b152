/*
 * Sets up the local Realm database when the app process starts. It registers a default
 * configuration at schema version 3, with a migration that, for a store at version 2, deletes
 * every row except LoginCredentials and moves the device fields from MetaData to LocationModel.
 * The database managers open Realm through Realm.getDefaultInstance(), so they depend on this
 * setup running first.
 */
package com.privomex.delivery

import android.app.Application

import com.privomex.delivery.libs.util.Logger

import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmSchema

class PrivomexDeliveryApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        initRealm()
    }

    private fun initRealm() {
        Realm.init(applicationContext)
        val config = RealmConfiguration.Builder()
            .schemaVersion(3)
            .migration(RealmMigrationClass())
            .build()

        // Every later Realm.getDefaultInstance() call opens this configuration, including the
        // calls in the database managers.
        Realm.setDefaultConfiguration(config)

    }

    private inner class RealmMigrationClass : RealmMigration {
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

            val schema = realm.schema

            Logger.d("migration", "oldversion : $oldVersion")

            // Only a store at version 2 is changed; a store at any other old version is not
            // touched here.
            if (oldVersion == 2L) {
                Logger.d("migration", "inside oldversion")
                migrationForVersion2(schema, realm)
            }
        }

        /**
         * All instances share one hash and equal each other, so two configurations built with
         * separate migration objects compare equal.
         */
        override fun hashCode(): Int {
            return RealmMigrationClass::class.java.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            return if (other == null) false else other is RealmMigrationClass
        }
    }

    private fun migrationForVersion2(schema: RealmSchema?, realm: DynamicRealm?) {
        if (schema != null && realm != null) {
            // Clear stored data of every class except the login credentials
            // Every row of every class is deleted except LoginCredentials, so stored logins
            // survive the upgrade.
            for (objectSchema in schema.all) {
                if (objectSchema.className == "LoginCredentials") continue
                realm.delete(objectSchema.className)
            }

            // Move the device fields from MetaData to LocationModel
            val locationSchema = schema.get("LocationModel")
            // Boolean, Float and Double here are Java primitive types, so these fields are added
            // as required while the String fields stay nullable.
            locationSchema?.addField("gpson", Boolean::class.java)
            locationSchema?.addField("ws", String::class.java)
            locationSchema?.addField("ssid", String::class.java)
            locationSchema?.addField("b", String::class.java)
            locationSchema?.addField("va", Float::class.java)
            locationSchema?.addField("ha", Float::class.java)
            locationSchema?.addField("alt", Double::class.java)

            val metaDataSchema = schema.get("MetaData")
            metaDataSchema?.removeField("gpson")
            metaDataSchema?.removeField("ws")
            metaDataSchema?.removeField("ssid")
            metaDataSchema?.removeField("b")
            metaDataSchema?.removeField("va")
            metaDataSchema?.removeField("ha")
            metaDataSchema?.removeField("alt")
        }

    }

}
