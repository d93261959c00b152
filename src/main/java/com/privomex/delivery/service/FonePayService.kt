package com.privomex.delivery.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.privomex.delivery.libs.util.Logger

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import io.socket.engineio.client.transports.WebSocket

import java.net.URISyntaxException

/**
 * Bound service. Clients reach this instance through LocalBinder.getService and use the socket it
 * holds.
 */
class FonePayService : Service() {

    private val TAG = "payService"
    private val binder: LocalBinder = LocalBinder()
    private var socket: Socket? = null
    private var socketUrl: String? = ""


    //  <editor-fold desc="On Bind Method">
    override fun onBind(intent: Intent?): IBinder? {
        // Read again on every bind. It is null when the intent or the "URL" extra is missing.
        socketUrl = intent?.getStringExtra("URL")
        Logger.d(TAG, "URL : $socketUrl")
        connectSocket()
        return binder
    }
    //  </editor-fold>


    //  <editor-fold desc="Bind Class">
    inner class LocalBinder : Binder() {
        /**
         * Returns the outer service itself, so the binder only works inside the same process.
         */
        fun getService(): FonePayService = this@FonePayService
    }
    //  </editor-fold>


    //  <editor-fold desc="onCreate">
    override fun onCreate() {
        // The socket connects in onBind, once the "URL" extra is known.
    }
    //  </editor-fold>


    //  <editor-fold desc="onDestroy">
    override fun onDestroy() {
        // The last client has unbound: the socket closes with the service.
        socket?.disconnect()
        socket?.off()
        super.onDestroy()
    }
    //  </editor-fold>


    //  <editor-fold desc="Connect Socket">
    private fun connectSocket() {
        // A failure here is only logged, so the service stays alive without a connected socket.
        try {
            val opts = IO.Options()
            opts.transports = arrayOf(WebSocket.NAME)
            opts.upgrade = false
            socket = IO.socket(socketUrl, opts)
            socket?.on(Socket.EVENT_CONNECT, onConnect)
            socket?.on(Socket.EVENT_DISCONNECT, onDisconnect)
            socket?.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
            socket?.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeOut)
            socket?.on(Socket.EVENT_ERROR, onError)
            socket?.connect()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //  </editor-fold>


    //  <editor-fold desc="On Connected">
    private val onConnect = Emitter.Listener {
        // Only logs, and makes no other change when the connection opens.
        if (socket != null) {
            Log.d(TAG, "Connected")
        } else {
            Log.d(TAG, "Not Connected")
        }
    }
    //  </editor-fold>


    //  <editor-fold desc="On Disconnected">
    private val onDisconnect = Emitter.Listener { args -> Log.d(TAG, "Disconnected : " + args[0]) }
    //  </editor-fold>


    //  <editor-fold desc="On connect error">
    private val onConnectError =
        Emitter.Listener { args -> Logger.d(TAG, "Connection Error : " + args[0]) }
    //  </editor-fold>


    //  <editor-fold desc="On Connect Time out">
    private val onConnectTimeOut =
        Emitter.Listener { args -> Log.d(TAG, "Connection timeout" + args[0]) }
    //  </editor-fold>


    //  <editor-fold desc="On Error">
    private val onError =
        Emitter.Listener { args -> Log.d(TAG, "error : " + args[0]) }
    //  </editor-fold>


    //  <editor-fold desc="User Disconnected">
    private val userDisconnected =
        Emitter.Listener { args -> Log.d(TAG, "userDisconnected : " + args[0]) }
    //  </editor-fold>

}
