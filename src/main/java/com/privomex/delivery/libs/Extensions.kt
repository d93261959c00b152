/*
 * Applies io subscription and main-thread delivery to any Single, and adds shorthand extensions
 * for setting a View's visibility.
 */
package com.privomex.delivery.libs

import android.view.View

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> getSubscription(single: Single<T>): Single<T> {
    return single.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}


fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE hides the view but keeps its layout space, while GONE removes it from layout.
 */
fun View.makeInVisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}
