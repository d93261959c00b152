/*
 * Realm-persisted metadata reached from LocationModel through its meta field; all fields are
 * nullable, so an unset value stays distinct from false or zero.
 */
package com.privomex.delivery.service.model

import io.realm.RealmList
import io.realm.RealmObject

open class MetaData:RealmObject() {

    var n: String? = null

    var av: String? = null

    var m: String? = null

    var ov: String? = null

    var st: RealmList<String>?=null

    var cd: Boolean? = null

    var cw: Boolean? = null

    var isPSMode: Boolean? = null

    var ax: Float? = null

    var ay: Float? = null

    var az: Float? = null
}
