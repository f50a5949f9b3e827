/*
 * Checks a whole string against Android's EMAIL_ADDRESS pattern; partial matches fail.
 */
package com.obvonix.sasabus.util

import android.util.Patterns

object EmailValidation {

    fun isValid(email: CharSequence) = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
