package com.jalroza.pyinnyarchunbuyer.version

/**
 * Top-level mutable state, shared process-wide; starts empty until assigned.
 */
var playStoreVersion:String = ""
