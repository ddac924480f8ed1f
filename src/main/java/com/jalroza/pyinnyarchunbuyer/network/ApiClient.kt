/*
 * Builds one Retrofit ApiService on an OkHttp client and caches it together with the Application
 * it was built for. Gson reads and writes the JSON bodies. @Synchronized keeps two threads from
 * building two services at once.
 */
package com.jalroza.pyinnyarchunbuyer.network

import android.app.Application

import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.util.AppSharedPreference

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the ApiService for the server named by the base_url setting. Every request carries the
 * token that login stored under "token" as "Authorization: Bearer <token>" (none before login).
 */
object ApiClient {
    private var application: Application? = null
    private var service: ApiService? = null

    @Synchronized
    fun getService(application: Application): ApiService {
        // A cached service is reused only for the very same Application object (===); any other
        // one rebuilds it and replaces the cache.
        service?.let { if (this.application === application) return it }
        val sharedPref = AppSharedPreference(application)
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = sharedPref.getValueString("token")
                val request = if (token.isNullOrEmpty()) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                chain.proceed(request)
            }
            .build()
        val newService = Retrofit.Builder()
            .baseUrl(application.getString(R.string.base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
        this.application = application
        service = newService
        return newService
    }
}
