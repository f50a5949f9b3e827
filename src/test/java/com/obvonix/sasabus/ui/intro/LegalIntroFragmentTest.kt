/*
 * Hosts LegalIntroFragment in a plain FragmentActivity and checks the agreement page: its title, a
 * description with two links, an image and a transparent background.
 */
package com.obvonix.sasabus.ui.intro

import android.graphics.drawable.ColorDrawable
import android.support.v4.app.FragmentActivity
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.ImageView
import android.widget.TextView
import com.obvonix.sasabus.R
import com.obvonix.sasabus.ui.intro.fragment.LegalIntroFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalIntroFragmentTest {

    @Test
    fun agreementLinksTermsAndPrivacy() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment and builds its views at once, so the lookups below find
        // them; commit() would wait for the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LegalIntroFragment()).commitNow()

        assertEquals(activity.getString(R.string.intro_agreement), activity.findViewById<TextView>(R.id.intro_title).text.toString())
        val description = activity.findViewById<TextView>(R.id.intro_description)
        val text = description.text as Spanned
        assertEquals("By using the app you agree to our terms and conditions and our privacy policy.", text.toString())
        // getSpans is not relied on for order, so the spans are sorted by start to match the
        // sentence.
        val links = text.getSpans(0, text.length, URLSpan::class.java).sortedBy { text.getSpanStart(it) }
        // Each link uses a custom scheme followed by its linked words, not a web address.
        assertEquals(listOf("sasabusterms:terms and conditions", "sasabusprivacy:privacy policy"), links.map { it.url })
        // Without LinkMovementMethod the spans would show, but taps would not follow them.
        assertTrue(description.movementMethod is LinkMovementMethod)
        assertNotNull(activity.findViewById<ImageView>(R.id.intro_image).drawable)
        // Colour 0 is fully transparent.
        assertEquals(0, (activity.findViewById<android.view.View>(R.id.intro_main).background as ColorDrawable).color)
    }
}
