package com.privomex.delivery.libs.util

import android.util.Log

class Logger {
    companion object {
        /**
         * A null message is logged as "null" (Java callers pass exception messages that may be
         * null).
         */
        fun d(tag: String, message: String?) {
            Log.d(tag, message.toString())
        }
    }
}
