/*
 * Callback for database results: an optional value on success, otherwise onFailure.
 */
package com.privomex.delivery.database.listener

interface OnDatabaseListener<T> {
    fun onSuccess(data: T?)
    fun onFailure()
}
