/*
 * Wraps a StopEntity for display; the context parameters go unused, and both getters return the
 * stored strings.
 */
package com.obvonix.sasabus.data.model

import android.content.Context
import com.obvonix.sasabus.core.realm.model.StopEntity

/**
 * A bus stop as the screens show it.
 */
@Suppress("UNUSED_PARAMETER")
class BusStop(private val stop: StopEntity) {

    fun getName(context: Context): String = stop.name

    fun getMunicipality(context: Context): String = stop.municipality
}
