/*
 * Retrofit interface that POSTs a contact report, serialising the Body's fields, the version
 * fields included.
 */
package com.obvonix.sasabus.data.network.api

import android.content.Context
import android.os.Build
import retrofit2.http.POST
import rx.Observable

interface ReportApi {

    @POST("report")
    fun send(@retrofit2.http.Body body: Body): Observable<Void>

    /**
     * A report from the contact form, with the versions of the app and of Android it came from.
     */
    class Body(context: Context, val name: String, val email: String, val message: String, val type: Int) {
        // Null when the package declares no versionName.
        val appVersion: String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val androidVersion: String = Build.VERSION.RELEASE
    }
}
