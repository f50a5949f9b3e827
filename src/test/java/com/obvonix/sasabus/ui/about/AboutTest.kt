/*
 * Checks the About screen. The first row's subtitle must end with the version, the other rows must
 * start the expected activity or a view intent, and the toolbar's navigation arrow must finish the
 * activity.
 */
package com.obvonix.sasabus.ui.about

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.obvonix.sasabus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun rowsOpenContactCreditsTermsAndPrivacyAndArrowCloses() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        assertEquals(about.getString(R.string.about_changelog_subtitle) + " 2.9.1",
            about.findViewById<TextView>(R.id.about_first_sub).text.toString())

        assertEquals(ContactActivity::class.java.name, click(about, R.id.about_second).component!!.className)
        assertEquals(CreditsActivity::class.java.name, click(about, R.id.about_third).component!!.className)
        val terms = click(about, R.id.about_fourth)
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://transit-app.example/terms", terms.dataString)
        assertEquals("https://transit-app.example/privacy", click(about, R.id.about_fifth).dataString)

        val toolbar = about.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(about.isFinishing)
    }

    private fun click(about: AboutActivity, row: Int): Intent {
        about.findViewById<View>(row).performClick()
        // Robolectric only records started activities. This takes the next recorded intent, which
        // is null when the tap started nothing, and the !! at the call site then fails.
        return shadowOf(about).nextStartedActivity
    }
}
