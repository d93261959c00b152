package com.privomex.delivery.database.listener

/**
 * Outcome of a stored-token lookup: a usable access token, an expired one with the refresh token
 * to renew it, or no login at all.
 */
interface OnTokenListener<T> {
    fun onSuccess(data: T?)
    fun onExpired(refreshToken: String?)
    fun onFailure()
}
