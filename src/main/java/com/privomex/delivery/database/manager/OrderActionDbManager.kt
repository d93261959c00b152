package com.privomex.delivery.database.manager

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.feature.share.model.BillDetail

import io.realm.Realm

/**
 * The bill saved per order between restaurant reached and pick-up. Saving is the base class's
 * saveOrUpdate.
 */
class OrderActionDbManager : RealmManager() {

    /**
     * The listener gets a detached copy, or onFailure when no bill is stored for the order.
     */
    fun getBillDetailById(orderId: Int, listener: OnDatabaseListener<BillDetail>) {
        val realm = Realm.getDefaultInstance()
        try {
            val stored = realm.where(BillDetail::class.java).equalTo("orderId", orderId).findFirst()
            if (stored != null)
                listener.onSuccess(realm.copyFromRealm(stored))
            else
                listener.onFailure()
        } finally {
            realm.close()
        }
    }

    fun deleteBillDetailById(orderId: Int) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction {
                it.where(BillDetail::class.java).equalTo("orderId", orderId).findFirst()?.deleteFromRealm()
            }
        } finally {
            realm.close()
        }
    }
}
