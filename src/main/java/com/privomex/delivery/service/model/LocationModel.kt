/*
 * Realm-persisted location reading with mostly nullable fields and a nested MetaData. The dloc
 * list of CustomerLocation is ignored by Realm, so it exists only in memory.
 */
package com.privomex.delivery.service.model

import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.ArrayList

/**
 * Realm model classes must be open so Realm can subclass them.
 */
open class LocationModel : RealmObject() {

    var alt: Double = 0.0

    /**
     * Null means no coordinate, unlike alt, which defaults to 0.0.
     */
    var lng: Double? = null


    var lat: Double? = null


    var ha: Float = 0f


    var va: Float = 0f

    // stands for bearing; optional
    var direction: Double? = null

    var meta: MetaData? = null

    var ts: Long? = null


    var b: String? = null


    var speed: Float? = null

    var ws: String?=null

    var gpson: Boolean = false

    var offline: String? = null

    var ssid: String?=null


    // not persisted by Realm
    @Ignore
    var dloc: ArrayList<CustomerLocation>?=null

    var userId: String? = null

    var uid: String? = null

}
