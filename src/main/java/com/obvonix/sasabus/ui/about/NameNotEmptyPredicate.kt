/*
 * Accepts only non-empty text, so an emptied name field shows no error.
 */
package com.obvonix.sasabus.ui.about

object NameNotEmptyPredicate : (CharSequence) -> Boolean {
	override fun invoke(text: CharSequence): Boolean {
		return text.isNotEmpty()
	}
}
