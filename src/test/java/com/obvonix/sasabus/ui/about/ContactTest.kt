/*
 * Tests the contact form against a MockWebServer from the LocalApi rule. A valid form must be
 * posted as JSON, invalid fields must show errors and send nothing, and a server error or no
 * network must show the red panel. Typed text and the panel must also survive recreation.
 * filledContact builds and fills a form, submit taps send and advances the main looper, and
 * assertReveal waits for the result panel before checking its colour, title and drawn image.
 */
package com.obvonix.sasabus.ui.about

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.obvonix.sasabus.R
import com.obvonix.sasabus.LocalApi
import com.obvonix.sasabus.idleUntil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactTest {
    @get:Rule
    val api = LocalApi()
    private val server get() = api.server

    @Test
    fun validFormIsSentAndShowsGreenPanel() {
        server.enqueue(MockResponse().setResponseCode(200))
        val contact = filledContact("Anna", "anna@example.com", "The 10:15 bus did not stop.").get()

        submit(contact)

        // Waits up to five seconds for the request; takeRequest gives null on timeout, which !!
        // turns into a failure.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /report HTTP/1.1", request.requestLine)
        val body = JsonParser().parse(request.body.readUtf8()).asJsonObject
        assertEquals("Anna", body["name"].asString)
        assertEquals("anna@example.com", body["email"].asString)
        assertEquals("The 10:15 bus did not stop.", body["message"].asString)
        // Besides the typed fields, the body must carry type 0 and the app version.
        assertEquals(0, body["type"].asInt)
        assertEquals("2.9.1", body["appVersion"].asString)
        assertReveal(contact, R.color.material_light_green_500, R.string.contact_success_title)
    }

    @Test
    fun invalidFieldsShowErrorsAsTypedAndOnSubmitAndSendNothing() {
        val contact = filledContact("Al", "", "").get()
        val nameLayout = contact.findViewById<TextInputLayout>(R.id.contact_form_name_layout)
        // Errors appear while typing, before any submit: the two-letter name is already flagged,
        // but the empty email is not.
        idleUntil { nameLayout.error != null }
        assertNull(contact.findViewById<TextInputLayout>(R.id.contact_form_email_layout).error)

        // These invalid values are set only now, so their errors below come from the submit check.
        contact.findViewById<TextView>(R.id.contact_form_email).text = "anna@"
        contact.findViewById<TextView>(R.id.contact_form_message).text = "Too short"
        submit(contact)

        assertEquals(contact.getString(R.string.contact_name_invalid), nameLayout.error)
        assertEquals(contact.getString(R.string.contact_email_invalid), contact.findViewById<TextInputLayout>(R.id.contact_form_email_layout).error)
        assertEquals(contact.getString(R.string.contact_message_invalid), contact.findViewById<TextInputLayout>(R.id.contact_form_message_layout).error)
        assertEquals(View.GONE, contact.findViewById<View>(R.id.contact_form_reveal).visibility)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun serverErrorOrNoNetworkShowsRedPanel() {
        server.enqueue(MockResponse().setResponseCode(500))
        val failed = filledContact("Anna", "anna@example.com", "The 10:15 bus did not stop.").get()
        submit(failed)
        // A 500 answer still means one request was made; the red panel must follow from the status
        // code.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        assertReveal(failed, R.color.material_red_500, R.string.contact_error_title)

        val offline = filledContact("Anna", "anna@example.com", "The 10:15 bus did not stop.").get()
        // With no active network the send must fail before any request, so the count stays at 1
        // from the earlier 500 call.
        shadowOf(offline.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        submit(offline)
        assertReveal(offline, R.color.material_red_500, R.string.contact_error_title)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun formAndPanelSurviveRecreation() {
        val controller = filledContact("Anna", "anna@example.com", "Hello there")
        // The panel is shown by hand, so only its saved and restored visibility is tested, not how
        // it got there.
        controller.get().findViewById<View>(R.id.contact_form_reveal).visibility = View.VISIBLE

        // recreate() rebuilds the activity as a configuration change does, so the fields and the
        // panel must come back through saved state.
        val recreated = controller.recreate().get()

        assertEquals("Anna", recreated.findViewById<TextView>(R.id.contact_form_name).text.toString())
        assertEquals("anna@example.com", recreated.findViewById<TextView>(R.id.contact_form_email).text.toString())
        assertEquals("Hello there", recreated.findViewById<TextView>(R.id.contact_form_message).text.toString())
        assertEquals(View.VISIBLE, recreated.findViewById<View>(R.id.contact_form_reveal).visibility)
    }

    private fun filledContact(name: String, email: String, message: String): ActivityController<ContactActivity> {
        val controller = Robolectric.buildActivity(ContactActivity::class.java).setup()
        val contact = controller.get()
        contact.findViewById<TextView>(R.id.contact_form_name).text = name
        contact.findViewById<TextView>(R.id.contact_form_email).text = email
        contact.findViewById<TextView>(R.id.contact_form_message).text = message
        return controller
    }

    private fun submit(contact: ContactActivity) {
        contact.findViewById<View>(R.id.contact_form_submit).performClick()
        // The main looper is paused, so advancing it 500 ms runs work posted after the click
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun assertReveal(contact: ContactActivity, color: Int, title: Int) {
        val reveal = contact.findViewById<View>(R.id.contact_form_reveal)
        idleUntil { reveal.visibility == View.VISIBLE }
        // The panel shows only once the request is done, so the code first waits for it. One more
        // second of looper time lets timed work finish before the colour and title are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ContextCompat.getColor(contact, color), (reveal.background as ColorDrawable).color)
        assertEquals(contact.getString(title), contact.findViewById<TextView>(R.id.contact_form_reveal_title).text.toString())

        // The result image, drawn: its centre in the panel's colour, on a white backdrop.
        val image = contact.findViewById<View>(R.id.contact_form_reveal_image_layout)
        // A zero width or height would make createBitmap throw, so the image must already have
        // been laid out.
        val drawn = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        image.draw(Canvas(drawn))
        // For a 96 by 96 image the pixels read are (48, 48) and (48, 12); integer division rounds
        // down on odd sizes.
        assertEquals(ContextCompat.getColor(contact, color), drawn.getPixel(image.width / 2, image.height / 2))
        assertEquals(Color.WHITE, drawn.getPixel(image.width / 2, image.height / 8))
    }
}
