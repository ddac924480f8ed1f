package com.jalroza.pyinnyarchunbuyer

import android.app.Application
import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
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
    companion object {
        // The application context, for code that is handed none (VersionChecker).
        lateinit var context: Context
    }
    private lateinit var config: RealmConfiguration
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        sharedPref = AppSharedPreference(applicationContext)
        // Sets FirebaseApp up from the google-services values, as FirebaseInitProvider does on a
        // device (Robolectric runs no manifest ContentProvider), before MainActivity needs it.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }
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
