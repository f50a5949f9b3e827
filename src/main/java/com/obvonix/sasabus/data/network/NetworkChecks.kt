/*
 * Reports whether there is an active network that is connected; false when there is none.
 */
package com.obvonix.sasabus.data.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkChecks {

    fun isOnline(context: Context): Boolean {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return info != null && info.isConnected
    }
}
