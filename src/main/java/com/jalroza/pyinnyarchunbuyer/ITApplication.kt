package com.jalroza.pyinnyarchunbuyer

import android.app.Application
import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference

import io.realm.Realm
import io.realm.RealmConfiguration

import kotlin.properties.Delegates

/**
 * The three language flags are read from AppSharedPreference, while ChooseLanguageActivity writes
 * them through LanguageSharedPreference, so the two may not share storage.
 */
class ITApplication : Application() {
    private var IS_ENGLISH: Boolean by Delegates.notNull()
    private var IS_UNICODE: Boolean by Delegates.notNull()
    private var IS_ZAWGYI: Boolean by Delegates.notNull()
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var context: Context
    private lateinit var config: RealmConfiguration
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        sharedPref = AppSharedPreference(applicationContext)
        IS_UNICODE = sharedPref.getValueBoolean("unicode", false)
        IS_ENGLISH = sharedPref.getValueBoolean("english", false)
        IS_ZAWGYI = sharedPref.getValueBoolean("zawgyi", false)
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)

        // Realm.init must run before building the configuration; setting it as default lets
        // Realm.getDefaultInstance() open "myrealm.realm".
        Realm.init(this)
        config = RealmConfiguration.Builder().name("myrealm.realm").build()
        Realm.setDefaultConfiguration(config)
    }
}
