/*
 * Keeps, in private shared preferences, whether the location prompt has been shown.
 */
package com.obvonix.sasabus.util

import android.content.Context

/**
 * Whether the prompt to turn location on has been shown, kept until its notification is dismissed.
 */
object LocationSettings {
    private const val PREFERENCES = "location_settings"
    private const val NOTIFICATION_SHOWN = "location_notification_shown"

    /**
     * True while the flag is unset, so a fresh install shows the prompt.
     */
    fun shouldShowLocationPrompt(context: Context) = !preferences(context).getBoolean(NOTIFICATION_SHOWN, false)

    fun setLocationNotificationShown(context: Context, shown: Boolean) {
        // apply writes asynchronously, but reads in this process see the new value at once.
        preferences(context).edit().putBoolean(NOTIFICATION_SHOWN, shown).apply()
    }

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
