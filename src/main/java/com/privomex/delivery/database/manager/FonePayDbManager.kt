package com.privomex.delivery.database.manager

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.feature.orderAction.model.fonePay.FonePaySuccess

import io.realm.Realm

class FonePayDbManager : RealmManager() {
    private var realm: Realm = Realm.getDefaultInstance()
    fun getQRInfo(orderId: Int?, listener: OnDatabaseListener<FonePaySuccess>) {
        // Runs synchronously on the caller's thread. The listener gets an unmanaged copy that
        // stays usable outside the transaction.
        Realm.getDefaultInstance().executeTransaction { realm ->
            val fonePaySuccess = realm.where(FonePaySuccess::class.java).equalTo("orderId", orderId).findFirst()
            if (fonePaySuccess != null)
                listener.onSuccess(realm.copyFromRealm(fonePaySuccess))
            else
                listener.onFailure()
        }
    }

    fun deleteQRInfo(orderId: Int?, listener: OnDatabaseListener<FonePaySuccess>) {
        // The transaction and all listener calls run on Realm's background thread, not the
        // caller's.
        realm.executeTransactionAsync({ bgRealm ->
            val results = bgRealm.where(FonePaySuccess::class.java).equalTo("orderId", orderId).findAll()
            if (results != null && bgRealm.isEmpty) listener.onSuccess(null)
            results ?: listener.onSuccess(null)
            for (fonePaySuccess in results) {
                fonePaySuccess.deleteFromRealm()
            }
            listener.onSuccess(null)
        })
    }
}
