package com.privomex.delivery.database.manager

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess

import io.realm.Realm

class FonePayDbManager : RealmManager() {
    private var realm: Realm = Realm.getDefaultInstance()
    fun getQRInfo(orderId: Int?, listener: OnDatabaseListener<FonePaySuccess>) {
        // Runs synchronously on the caller's thread. The listener gets an unmanaged copy that
        // stays usable outside the transaction, and the instance is closed after it.
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                val fonePaySuccess = realm.where(FonePaySuccess::class.java).equalTo("orderId", orderId).findFirst()
                if (fonePaySuccess != null)
                    listener.onSuccess(realm.copyFromRealm(fonePaySuccess))
                else
                    listener.onFailure()
            }
        }
    }

    fun deleteQRInfo(orderId: Int?, listener: OnDatabaseListener<FonePaySuccess>) {
        // The transaction runs on Realm's background thread; the listener hears once, on the
        // caller's thread, after the deletion is committed.
        realm.executeTransactionAsync({ bgRealm ->
            val results = bgRealm.where(FonePaySuccess::class.java).equalTo("orderId", orderId).findAll()
            for (fonePaySuccess in results) {
                fonePaySuccess.deleteFromRealm()
            }
        }, { listener.onSuccess(null) }, { listener.onFailure() })
    }
}
