/*
 * Realm-persisted form of the RecentData fields.
 */
package com.jalroza.pyinnyarchunbuyer.model.response

import io.realm.RealmObject

/**
 * Realm needs the class open and constructible without arguments, which the defaults provide.
 */
open class RecentRealm(
    var content: String = "",
    var imagePath: String = "",
    var dateTime: String = ""
) : RealmObject()
