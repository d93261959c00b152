package com.privomex.delivery.database.manager

import com.privomex.delivery.database.listener.OnDatabaseListener
import com.privomex.delivery.database.model.LoginCredentials

import io.realm.Realm

/**
 * At most one login is stored: saving replaces the previous one.
 */
class LoginDbManager : RealmManager() {

    /**
     * A detached copy of the stored login, or null when there is none.
     */
    val loginCredentials: LoginCredentials?
        get() {
            val realm = Realm.getDefaultInstance()
            try {
                val stored = realm.where(LoginCredentials::class.java).findFirst()
                return if (stored != null) realm.copyFromRealm(stored) else null
            } finally {
                realm.close()
            }
        }

    /**
     * The listener gets the saved access token, or onFailure.
     */
    fun saveLogin(credentials: LoginCredentials, listener: OnDatabaseListener<String>) {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction {
                it.delete(LoginCredentials::class.java)
                it.copyToRealm(credentials)
            }
            listener.onSuccess(credentials.accessToken)
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFailure()
        } finally {
            realm.close()
        }
    }

    fun deleteLoginData() {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction { it.delete(LoginCredentials::class.java) }
        } finally {
            realm.close()
        }
    }
}
