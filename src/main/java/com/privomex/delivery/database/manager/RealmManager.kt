package com.privomex.delivery.database.manager

import com.privomex.delivery.database.listener.OnDatabaseListener

import io.realm.Realm
import io.realm.RealmObject

open class RealmManager {
    /**
     * Inserts obj, or replaces the stored row with the same primary key, in one transaction on the
     * caller's thread. The listener, if given, gets onSuccess(null) or onFailure.
     */
    fun saveOrUpdate(obj: RealmObject, listener: OnDatabaseListener<*>?) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction { it.copyToRealmOrUpdate(obj) }
            listener?.onSuccess(null)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailure()
        } finally {
            realm.close()
        }
    }
}
