/*
 * Builds the Retrofit client that parses JSON with Gson and returns RxJava Observables.
 */
package com.obvonix.sasabus.data.network

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    companion object {

        /**
         * The API's base URL is the system property sasabus.api.url, or else the public server.
         */
        fun getRetrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("sasabus.api.url", "https://transit-app.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
    }
}
