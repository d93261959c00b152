/*
 * Replaces and reads the stored payment settings. Saving clears all PaymentInfo and FonePayGateway
 * rows in one background transaction before writing the new object. Reading hands the listener an
 * unmanaged copy of the first PaymentInfo, or calls onFailure when there is none.
 */
package com.privomex.delivery.database.manager

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.feature.share.model.FonePayGateway
import com.privomex.delivery.feature.share.model.PaymentInfo

import io.realm.Realm

class PaymentInfoDbManager : RealmManager() {
    private var realm: Realm = Realm.getDefaultInstance()

    fun saveOrUpdate(paymentInfo: PaymentInfo) {
        realm.executeTransactionAsync {
            bgRealm ->
            bgRealm.apply {
                delete(PaymentInfo::class.java)
                delete(FonePayGateway::class.java)
                copyToRealm(paymentInfo)
            }

        }
    }

    fun getFonePayInfo(listener: OnDatabaseListener<PaymentInfo>) {
        val paymentInfo = realm.where(PaymentInfo::class.java).findFirst()
        if (paymentInfo != null)
            listener.onSuccess(realm.copyFromRealm(paymentInfo))
        else
            listener.onFailure()
    }
}
