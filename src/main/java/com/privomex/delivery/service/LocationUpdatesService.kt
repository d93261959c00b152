/*
 * Tracks the device's location in an Android service and streams each fix, together with compass
 * heading, acceleration, battery and network details, to a Socket.IO server, storing fixes in
 * Realm while the socket is not connected. onCreate opens the socket, registers the accelerometer
 * and magnetometer listeners and builds the fused location request; requestLocationUpdates then
 * routes each fix through onNewLocation to senLatLong, which either emits a LocationModel or saves
 * it offline. Saved fixes are replayed one at a time: checkRealm emits the first stored fix, and
 * each "oflfine-ack" deletes the acknowledged fix by its ts and calls checkRealm again. Clients
 * bind through LocalBinder; the service leaves the foreground while bound and posts a foreground
 * notification when the last client unbinds outside a configuration change. A separate Handler
 * loop, started by startLocationPostService, hands the latest fix to the presenter every two
 * minutes.
 */
package com.privomex.delivery.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.privomex.delivery.R
import com.privomex.delivery.feature.home.presenter.LocationServicePresenter
import com.privomex.delivery.feature.home.view.MainActivity
import com.privomex.delivery.libs.constants.Constants
import com.privomex.delivery.libs.constants.TrackingConstants
import com.privomex.delivery.libs.util.GlobalUtils
import com.privomex.delivery.libs.util.Logger
import com.privomex.delivery.service.model.LocationModel
import com.privomex.delivery.service.model.MetaData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson
import io.realm.Realm
import io.realm.RealmList
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * A bound and started service that is promoted to a foreground service when location updates have
 * been requested and all clients unbind.
 */
class LocationUpdatesService : Service(), SensorEventListener {
    // is service interrupted while internet lost or server temporary shut down
    private var wasServiceinterupted: Boolean = false

    /**
     * Set by onConfigurationChanged and cleared by onBind and onRebind; onUnbind skips going to
     * the foreground while it is true, so an unbind caused by a configuration change shows no
     * notification.
     */
    private var mChangingConfiguration: Boolean = false

    private var mNotificationManager: NotificationManager? = null

    private var locationManager: LocationManager? = null

    private var mLocationRequest: LocationRequest? = null

    private var mFusedLocationClient: FusedLocationProviderClient? = null

    private var mLocationCallback: LocationCallback? = null

    /**
     * Latest fix recorded by onNewLocation and read by postLocation; while it is still null, each
     * periodic post sends nothing.
     */
    private var mLocation: Location? = null

    private var presenter: LocationServicePresenter? = null

    private val mBinder = LocalBinder()

    /**
     * Filled by readWifiInfo only when the active network is Wi-Fi, and copied into a model only
     * while firstConnect is true; otherwise it keeps its last value.
     */
    private var ssid = ""

    private var wifiStrength = ""

    /**
     * Read from the JVM system property privomex.socketUrl, with the built-in default used when
     * the property is unset.
     */
    private var socketUrl = System.getProperty("privomex.socketUrl", "https://socket.tracking.example/")

    private var socket: Socket? = null

    /**
     * Taken from the "ID" extra of the binding intent in onBind; sent as userId in "add user" on
     * every connect and stamped on every LocationModel.
     */
    private var delboyID: String? = ""

    /**
     * Set to "sync" by checkRealm while a stored fix is being emitted, and reset to empty when
     * storage is empty or the socket disconnects; getnotification passes it to
     * GlobalUtils.getLocationTitle for the notification title.
     */
    private var sync = ""

    /**
     * Compass heading in degrees, kept in the range [0, 360) by onSensorChanged and copied into
     * each fix; it stays 0.0 until both sensors have reported.
     */
    private var direction: Double = 0.0

    private var sensorManager: SensorManager? = null

    /**
     * Latest accelerometer and magnetometer readings; a heading is computed only once both are
     * non-null.
     */
    private var gravity: FloatArray? = null

    private var geomagnetic: FloatArray? = null

    private var accelerationX: Float = 0f

    private var accelerationY: Float = 0f

    private var accelerationZ: Float = 0f

    /**
     * Stays true until the first live emit succeeds; while true, each fix also carries the app and
     * OS versions, device model, carrier name, Wi-Fi strength and SSID. Fixes saved offline leave
     * it true.
     */
    private var firstConnect = true

    /**
     * 60 * 2 * 1000 = 120000 ms, so the presenter receives a fix every two minutes.
     */
    private val postLocationDelay = (60 * 2 * 1000).toLong()

    /**
     * Attached as meta.st to every fix; setOrderStatus refills this same list rather than
     * replacing it.
     */
    private var orderStatus = RealmList<String>()

    /**
     * Tied to the looper of the thread that constructs the service, so postLocationRunnable runs
     * on that thread.
     */
    private var handler = Handler()

    /**
     * The next run is queued in finally, so it is scheduled before any exception from postLocation
     * leaves run.
     */
    private var postLocationRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                postLocation()
            } finally {
                handler.postDelayed(this, postLocationDelay)
            }
        }
    }

    /**
     * Marks the connection as interrupted; onConnect clears the flag on the next successful
     * connection.
     */
    private val onConnectError = Emitter.Listener {
        wasServiceinterupted = true
    }

    private val onConnectTimeOut = Emitter.Listener { args -> Log.d("onConnectTimeOut", args[0].toString()) }

    private val onError = Emitter.Listener { args -> Log.d("onError", args[0].toString()) }


    private val userDisconnected = Emitter.Listener { args ->
        Log.d("userDisconnected", args[0].toString())

    }

    private val acknowledge = Emitter.Listener {
    }

    /**
     * Server acknowledgement of a replayed fix: args[0] is cast to Long and used as the ts key of
     * the fix to delete, which in turn triggers the next replay.
     */
    private val oflfineack = Emitter.Listener { args -> checkAndDeleteData(args[0] as Long) }

    /**
     * Clears sync, so the next notification update no longer gets the "sync" title state, and
     * marks the connection as interrupted.
     */
    private val onDisconnect = Emitter.Listener { args ->
        Log.d("onDisconnect", args[0].toString())
        wasServiceinterupted = true
        sync = ""
    }

    /**
     * Runs on every connect and reconnect: it announces the current delboyID with "add user" and
     * then starts draining stored fixes through checkRealm.
     */
    private val onConnect = Emitter.Listener {
        val userId = JSONObject()
        if (wasServiceinterupted) {
            wasServiceinterupted = false
        }

        userId.put("userId", delboyID.toString())
        Log.d("userId", delboyID.toString())

        if (socket != null) {
            Logger.d("profiling", "onConnect()")
            socket?.emit("add user", userId)
            Log.d("onConnect", "Connected")
        } else {
            Log.d("onConnect", "Not emmitted")
        }
        checkRealm()
    }

    private val response = Emitter.Listener { args ->
        Log.e("RESPONSE", "TRUE")
        val data = args[0] as JSONObject
        val lat: String
        val lng: String
        try {
            lat = data.getString("lat")
            lng = data.getString("lon")
        } catch (e: JSONException) {
            Log.e("sab", e.message.toString())
        }
    }

    /**
     * mLocationCallback and mLocationRequest must be set here, because requestLocationUpdates
     * passes the callback with !! and relies on the request already being built.
     */
    override fun onCreate() {
        connectSocket()
        initializeSensorManager()
        initializeLocationManager()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        presenter = LocationServicePresenter(this)

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // One result can hold several fixes; each one updates the shared TrackingHeader
                // coordinates and is sent separately, in order.
                for (location in locationResult.locations) {

                    Constants.TrackingHeader.LATITUDE = location.latitude.toString()
                    Constants.TrackingHeader.LONGITUDE = location.longitude.toString()
                    Logger.d("profiling", "LocationCallback()")
                    onNewLocation(location)
                }
            }
        }
        createLocationRequest()
        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val mChannel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.description = "no sound"
            mChannel.setSound(null, null)
            mNotificationManager!!.createNotificationChannel(mChannel)
        }
    }

    private fun initializeLocationManager() {
        locationManager = this.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * SIM operator name from TelephonyManager; sent only with first-connect fixes.
     */
    private val network: String
        get() {
            val manager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return manager.simOperatorName
        }

    private val deviceModel: String
        get() = Build.MODEL

    private val osVersion: String
        get() = "" + android.os.Build.VERSION.RELEASE

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED intent returns its last
     * broadcast without leaving a registration. The raw EXTRA_LEVEL is sent unscaled (57 gives
     * "57"), and a missing intent gives the string "null".
     */
    private val batteryPercentage: String
        get() {
            val batteryStatus = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            return batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toString()
        }

    /**
     * calculateSignalLevel maps the RSSI onto 5 buckets, 0 to 4. The SSID comes back wrapped in
     * quotes, which are stripped, so "\"Office\"" becomes Office.
     */
    private fun readWifiInfo() {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val numberOfLevels = 5
        val level = WifiManager.calculateSignalLevel(wifiInfo.rssi, numberOfLevels)
        ssid = wifiInfo.ssid
        ssid = ssid.replace("\"", "")
        wifiStrength = level.toString()
    }


    /**
     * Returns "" without READ_PHONE_STATE. With the permission it returns a new random UUID on
     * each call on Q and later, tm.imei on O through P, and tm.deviceId before O. Because
     * senLatLong calls it for every fix, each fix on Q and later carries a different uid.
     */
    private val imei: String?
        get() {
            var deviceUniqueIdentifier: String? = ""
            val tm = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                deviceUniqueIdentifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    UUID.randomUUID().toString()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tm.imei
                } else {
                    tm.deviceId
                }
                if (deviceUniqueIdentifier != null) {
                    Log.d("UniqueId-imei: ", "DeviceId=$deviceUniqueIdentifier")
                }
            }

            return deviceUniqueIdentifier
        }


    /**
     * With START_NOT_STICKY, the system does not recreate the service after killing it unless
     * start intents are still pending.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logger.d(TAG, "Service started")
        return Service.START_NOT_STICKY

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mChangingConfiguration = true
    }

    /**
     * delboyID is read only here and not in onRebind, so a rebind keeps the ID from the first
     * bind.
     */
    override fun onBind(intent: Intent): IBinder? {
        // Called when a client (MainActivity in case of this sample) comes to the foreground
        // and binds with this service. The service should cease to be a foreground service
        // when that happens.

        delboyID = intent.getStringExtra("ID")
        stopForeground(true)
        mChangingConfiguration = false
        return mBinder
    }

    override fun onRebind(intent: Intent) {
        // Called when a client (MainActivity in case of this sample) returns to the foreground
        // and binds once again with this service. The service should cease to be a foreground
        // service when that happens.
        Log.i(TAG, "in onRebind()")
        stopForeground(true)
        mChangingConfiguration = false
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.i(TAG, "Last client unbound from service")

        // Called when the last client (MainActivity in case of this sample) unbinds from this
        // service. If this method is called due to a configuration change in MainActivity, we
        // do nothing. Otherwise, we make this service a foreground service.
        if (!mChangingConfiguration) {
            Log.i(TAG, "Starting foreground service")

            // startForeground uses the same NOTIFICATION_ID that onNewLocation refreshes, so later
            // fixes update this foreground notification.
            startForeground(NOTIFICATION_ID, getnotification())
        }
        return true // Ensures onRebind() is called when a client re-binds.
    }

    override fun onDestroy() {
        // Releases the sensors, the repeating post and the socket with its listeners.
        sensorManager?.unregisterListener(this)
        stopLocationPostService()
        socket?.off()
        socket?.close()
        super.onDestroy()
    }

    /**
     * Makes a request for location updates. Note that in this sample we merely log the
     * SecurityException.
     */
    fun requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates")
        this.startService(Intent(applicationContext, LocationUpdatesService::class.java))
        try {
            mFusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback!!, Looper.myLooper())

        } catch (unlikely: SecurityException) {
            Log.e(TAG, "Lost location permission. Could not request updates. $unlikely")
        }

    }

    /**
     * Removes location updates. Note that in this sample we merely log the
     * SecurityException.
     */
    fun removeLocationUpdates() {
        Logger.d(TAG, "Removing location updates")
        try {
            mFusedLocationClient?.removeLocationUpdates(mLocationCallback!!)
            this.stopSelf()
        } catch (unlikely: SecurityException) {
            Log.e(TAG, "Lost location permission. Could not remove updates. $unlikely")
        }

    }

    /**
     * Records the fix even when it is null, then rebuilds the notification on every fix so the
     * title follows the current sync value.
     */
    private fun onNewLocation(location: Location?) {

        mLocation = location
        if (location != null) {
            senLatLong(location)
        }

        // Update notification content.
        if (mNotificationManager != null) {
            mNotificationManager!!.notify(NOTIFICATION_ID, getnotification())
        }
    }

    /**
     * Sets the location request parameters.
     */
    private fun createLocationRequest() {
        // Both intervals are 3000 ms, so high-accuracy fixes arrive about every three seconds.
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest!!.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * checkRealm runs in finally, after the Realm is closed, so each acknowledgement deletes one
     * fix and emits the next, until storage is empty and sync is reset.
     */
    private fun checkAndDeleteData(ts: Long?) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            realm!!.executeTransaction { realm1 ->
                // All changes to data must happen in a transaction
                val loc = realm1.where(LocationModel::class.java).equalTo("ts", ts).findFirst()
                loc?.deleteFromRealm()
            }
        } finally {
            if (realm != null) {
                realm.close()
            }
            checkRealm()
        }

        Log.d("onA", ts.toString())
    }

    /**
     * Emits only the first stored fix; the next one goes out only after its "oflfine-ack" arrives.
     * sync becomes "sync" only when a fix exists and the socket is connected.
     */
    private fun checkRealm() {
        val realm = Realm.getDefaultInstance()
        Log.d("number", realm.where(LocationModel::class.java).findAll().size.toString())

        var storedLocation = realm.where(LocationModel::class.java).findFirst()
        if (storedLocation != null) {
            // copyFromRealm yields an unmanaged copy, which Gson serializes field by field.
            storedLocation = realm.copyFromRealm(storedLocation)
            if (socket != null) {
                if (socket?.connected()!!) {
                    sync = "sync"
                    Log.d("oflineEmit", storedLocation.toString())
                    Logger.d("profiling", "checkRealm()")
                    socket?.emit("geolocation::create", JSONObject(Gson().toJson(storedLocation)))
                }
            }

        } else {
            sync = ""
        }

        realm.close()

    }

    /**
     * Websocket transport with upgrade turned off skips any polling phase. The listeners are
     * attached before connect() so the first connect event reaches onConnect.
     */
    private fun connectSocket() {
        try {
            val options = IO.Options()
            options.transports = arrayOf("websocket")
            options.upgrade = false
            socket = IO.socket(socketUrl, options)
            socket?.on(Socket.EVENT_CONNECT, onConnect)
            socket?.on(Socket.EVENT_DISCONNECT, onDisconnect)
            socket?.on(Socket.EVENT_CONNECT_ERROR, onConnectError)
            socket?.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeOut)
            socket?.on(Socket.EVENT_ERROR, onError)
            socket?.on("user disconnected", userDisconnected)
            socket?.on("ack", acknowledge)
            socket?.on("oflfine-ack", oflfineack)
            socket?.on("geolocation::create", response)
            socket?.connect()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: Exception) {

        }

    }

    /**
     * Class used for the client Binder.  Since this service runs in the same process as its
     * clients, we don't need to deal with IPC.
     */
    inner class LocalBinder : Binder() {
        val service: LocationUpdatesService
            get() = this@LocationUpdatesService
    }


    /*
* Start gettting values from sensor
*/
    private fun initializeSensorManager() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val gravitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager!!.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI)
        val geomagneticField = sensorManager!!.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        sensorManager!!.registerListener(this, geomagneticField, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * Recreates locationManager when it is missing, then reports whether the GPS provider is
     * enabled.
     */
    private val isGpsOn: Boolean
        get() {
            if (locationManager == null)
                initializeLocationManager()
            return locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

    /**
     * Builds one LocationModel with a MetaData block from the fix and the service's state, then
     * either emits it live or saves it for replay.
     */
    private fun senLatLong(location: Location) {
        try {
            val locationModel = LocationModel()
            val lastknownVelocity = location.speed
            locationModel.lat = location.latitude
            locationModel.lng = location.longitude
            locationModel.speed = lastknownVelocity
            locationModel.userId = delboyID
            locationModel.direction = direction

            locationModel.ts = System.currentTimeMillis()
            locationModel.uid = imei
            locationModel.alt = location.altitude
            locationModel.ha = location.accuracy
            locationModel.gpson = this.isGpsOn
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                locationModel.va = location.verticalAccuracyMeters // works only >= O
            }
            locationModel.b = batteryPercentage
            // The customer location is attached once per raised shouldEmitCustomerLocation flag;
            // clearing the flag here means only this fix carries it, whether it is emitted or
            // saved offline.
            if (!TrackingConstants.customerLocation.isNullOrEmpty() && TrackingConstants.shouldEmitCustomerLocation) {
                locationModel.dloc = ArrayList()
                locationModel.dloc?.addAll(TrackingConstants.customerLocation!!)
                TrackingConstants.shouldEmitCustomerLocation = false
            }

            val meta = MetaData()
            meta.cw = isConnectedtoWifi()
            meta.ax = accelerationX
            meta.ay = accelerationY
            meta.az = accelerationZ
            meta.st = orderStatus

            // isPSMode is set only when power saving is on; otherwise it keeps MetaData's default.
            if (isPowerSavingMode) {
                meta.isPSMode = isPowerSavingMode
            }

            // readWifiInfo fills ssid and wifiStrength.
            if (meta.cw!!) {
                readWifiInfo()
            }

            // Device and Wi-Fi details go out with every fix until one emit succeeds.
            if (firstConnect) {
                meta.av = appVersion
                meta.ov = osVersion
                meta.m = deviceModel
                meta.n = network
                locationModel.ws = wifiStrength
                locationModel.ssid = ssid
            }
            meta.cd = isConnectedtoMobile()

            locationModel.meta = meta

            // With no socket or a disconnected one, the fix is tagged "offline" and saved;
            // checkRealm replays it after the next connect.
            if (socket != null) {
                if (socket!!.connected()) {
                    // This string is built only for the log line; the emit serializes the model
                    // again.
                    val jsonObject = JSONObject(Gson().toJson(locationModel)).toString()
                    Logger.d("socketData", jsonObject)
                    Logger.d("profiling", "senLatLon()")
                    socket?.emit("geolocation::create", JSONObject(Gson().toJson(locationModel)))
                    firstConnect = false

                } else {
                    locationModel.offline = "offline"
                    saveInRealm(locationModel)
                }
            } else {
                locationModel.offline = "offline"
                saveInRealm(locationModel)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun saveInRealm(location: LocationModel) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            realm!!.executeTransaction { realm1 ->
                realm1.copyToRealm(location)
            }
        } finally {
            if (realm != null) {
                realm.close()
            }
        }
    }


    /**
     * Mirrors PowerManager.isPowerSaveMode.
     */
    private val isPowerSavingMode: Boolean
        get() {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (pm.isPowerSaveMode) {
                return true
            }
            return false
        }


    /**
     * Acceleration fields are updated only from 3-value accelerometer events. getRotationMatrix
     * returns false, for example in free fall, and then the last heading is kept.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values
            if (gravity != null) {
                if (gravity!!.size == 3) {
                    accelerationX = event.values[0]
                    accelerationY = event.values[1]
                    accelerationZ = event.values[2]
                }
            }
        }

        if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values
        }


        if (gravity != null && geomagnetic != null) {
            val rotationMatrix = FloatArray(9)
            val identity = FloatArray(9)

            val success = SensorManager.getRotationMatrix(
                rotationMatrix,
                identity,
                gravity,
                geomagnetic
            )

            if (success) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // getOrientation gives the azimuth in radians from -π to π; after converting to
                // degrees, -90 becomes (-90 + 360) % 360 = 270 and 45 stays 45.
                direction = Math.toDegrees(orientation[0].toDouble())
                direction = (direction + 360) % 360
            }
        }
    }


    /**
     * False when there is no active network; otherwise true only for TYPE_WIFI. It sets meta.cw
     * and decides whether readWifiInfo runs.
     */
    fun isConnectedtoWifi(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        return if (activeNetwork != null) {
            activeNetwork.type == ConnectivityManager.TYPE_WIFI
        } else {
            false
        }

    }

    /**
     * Same check for TYPE_MOBILE; the result goes into meta.cd.
     */
    fun isConnectedtoMobile(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetworkInfo
        return if (activeNetwork != null) {
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE
        } else {
            false
        }

    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        Log.d("accuracy", accuracy.toString())
    }

    /**
     * Returns the [Notification] used as part of the foreground service.
     */
    private fun getnotification(): Notification {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val pendingIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, 0)
        var builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Rider App")
                .setContentTitle(GlobalUtils.getLocationTitle(this, sync))
                .setColor(resources.getColor(R.color.colorPrimaryDark))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
        } else {
            builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Rider App")
                .setContentTitle(GlobalUtils.getLocationTitle(this, sync))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID)
        }
        return builder.build()
    }

    /**
     * Cancels the service notification and closes the socket.
     */
    fun removeNotification() {
        mNotificationManager?.cancel(NOTIFICATION_ID)
        socket?.close()


    }

    /**
     * Copies the entries into the existing orderStatus list, so an empty statusList leaves the
     * field empty.
     */
    fun setOrderStatus(statusList: RealmList<String>) {
        Logger.d("sendOrderStatus", statusList.size.toString())
        orderStatus.clear()
        orderStatus.addAll(statusList)
    }

    /**
     * The first post runs after 5000 ms, then every 120000 ms; removeCallbacks in
     * stopLocationPostService drops every pending run of this runnable.
     */
    fun startLocationPostService() {
        handler.postDelayed(postLocationRunnable, 5000)
    }

    fun stopLocationPostService() {
        // Removes the pending run, the first one as well as a repeat.
        handler.removeCallbacks(postLocationRunnable)
    }

    /**
     * Does nothing until the first fix has arrived; after that it always resends the latest one,
     * even if no new fix has come in.
     */
    private fun postLocation() {
        mLocation?.let {
            Logger.d("postLocation", "" + it.latitude + " : " + it.longitude)
            presenter?.sendCurrentLocation(it)
        }
    }

    private val appVersion: String
        get() = "1.0.7 (9)"

    companion object {

        private var CHANNEL_ID: String = "channel_01"

        /**
         * PACKAGE_NAME is a const, so these strings can use it even though it is declared further
         * down.
         */
        internal var ACTION_BROADCAST =
            PACKAGE_NAME + ".broadcast"

        internal var EXTRA_LOCATION = "$PACKAGE_NAME.location"
        private val EXTRA_STARTED_FROM_NOTIFICATION = PACKAGE_NAME +
                ".started_from_notification"
        private const val PACKAGE_NAME = "com.google.android.gms.location.sample.locationupdatesforegroundservice"

        private val TAG = LocationUpdatesService::class.java.simpleName

        /**
         * The fastest rate for active location updates. Exact. Updates will never be more frequent
         * than this value.
         */
        private var FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 3000
        /**
         * Shared by startForeground, notify and cancel, so each of them acts on the same single
         * notification.
         */
        private var NOTIFICATION_ID = 12345678
        /**
         * The desired interval for location updates. Inexact. Updates may be more or less frequent.
         */
        private var UPDATE_INTERVAL_IN_MILLISECONDS: Long = 3000
    }

}
