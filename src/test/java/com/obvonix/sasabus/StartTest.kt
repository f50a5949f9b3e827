/*
 * Drives the launch path under Robolectric. It starts from the real launcher intent, clicks Done,
 * checks the started and finishing activities, and then clicks each map menu item in turn.
 */
package com.obvonix.sasabus

import android.content.Intent
import android.widget.TextView
import com.obvonix.sasabus.ui.about.AboutActivity
import com.obvonix.sasabus.ui.intro.IntroData
import com.obvonix.sasabus.ui.map.MapActivity
import com.obvonix.sasabus.ui.route.RouteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: the launcher of the manifest shows its slide, and Done opens the main screen,
 * whose menu reaches the other screens.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsSlideAndDoneOpensMapWhoseMenuOpensRouteAndAbout() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Fails first if the manifest stops launching IntroData.
        assertEquals(IntroData::class.java.name, launch.component!!.className)

        // setup runs create, start and resume, so the views exist before they are read.
        val intro = Robolectric.buildActivity(IntroData::class.java, launch).setup().get()
        assertEquals(context.getString(R.string.intro_data_title), intro.findViewById<TextView>(R.id.intro_title).text.toString())

        intro.findViewById<android.view.View>(R.id.intro_done).performClick()
        // nextStartedActivity returns and removes the earliest recorded start.
        assertEquals(MapActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)

        // A fresh MapActivity, since the intro's start intent is only recorded and not run.
        val map = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        assertStarts(RouteActivity::class.java, map, R.id.menu_route)
        assertStarts(AboutActivity::class.java, map, R.id.menu_about)
    }

    @Test
    fun doneWithSkipMapOnlyFinishes() {
        val intro = Robolectric.buildActivity(IntroData::class.java).setup().get()
        // Set after setup, so it only changes what the next Done does.
        intro.setSkipMap(true)

        intro.findViewById<android.view.View>(R.id.intro_done).performClick()

        // Null means Done started no activity at all.
        assertNull(shadowOf(intro).nextStartedActivity)
        assertTrue(intro.isFinishing)
    }

    private fun assertStarts(screen: Class<*>, map: MapActivity, menuItem: Int) {
        // Goes through the activity's onOptionsItemSelected, as a real menu tap would.
        shadowOf(map).clickMenuItem(menuItem)
        val started: Intent = shadowOf(map).nextStartedActivity
        assertEquals(screen.name, started.component!!.className)
    }
}
