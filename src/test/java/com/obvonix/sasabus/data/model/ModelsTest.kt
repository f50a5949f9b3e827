/*
 * Checks, under Robolectric so that Parcel really works, which fields Filter equality uses, that
 * LineCourse and LineDetail survive a Parcel, and how the CoreUtilsKt line iterator ends.
 * roundTrip writes a value, rewinds the Parcel and rebuilds the value through its CREATOR, so a
 * field that is written and read in different orders shows up as a mismatch in the compared lists.
 */
package com.obvonix.sasabus.data.model

import android.os.Parcel
import com.obvonix.sasabus.core.CoreUtilsKt
import com.obvonix.sasabus.core.realm.RealmManager
import com.obvonix.sasabus.data.model.line.LineCourse
import com.obvonix.sasabus.data.model.line.LineDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.BufferedReader
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    @Test
    fun filterEqualityIncludesCheckedButNotEnabled() {
        val checked = Filter(2, "A", true)
        // This copy differs only in isEnabled and is still equal, so equals ignores isEnabled. The
        // two asserts after the hash show that the checked flag and the first argument do count.
        assertEquals(Filter(2, "A", true).apply { isEnabled = false }, checked)
        // Pins the exact hash, so any change to how Filter hashes fails here even when equality
        // still holds.
        assertEquals(3938, checked.hashCode())
        assertNotEquals(Filter(2, "A", false), checked)
        assertNotEquals(Filter(3, "A", true), checked)
    }

    @Test
    fun lineCourseAndLineDetailSurviveAParcel() {
        // Depends on findStop(3, null) resolving to the stop named below. lineText is set after
        // construction, so it must be parcelled as well.
        val course = LineCourse(3, RealmManager.findStop(3, null), "08:05", true, false, true).apply { lineText = "1" }
        val back = roundTrip(course, LineCourse.CREATOR)
        assertEquals(listOf<Any>("Piazza Domenicani", "08:05", "1", true, false, true),
            listOf(back.busStop.name, back.time, back.lineText, back.isOnTime, back.isDelayed, back.isBus))

        val detail = LineDetail("Stazione", 2, "Ospedale", "08:15", null, 4, true)
        val detailBack = roundTrip(detail, LineDetail.CREATOR)
        assertEquals(listOf<Any?>("Stazione", 2, "Ospedale", "08:15", null, 4, true),
            listOf(detailBack.currentStation, detailBack.index, detailBack.lastStation, detailBack.lastTime,
                detailBack.platform, detailBack.delay, detailBack.isBus))
    }

    @Test
    fun linesYieldsEachLineThenStops() {
        val lines = CoreUtilsKt.lines(BufferedReader(StringReader("first\nsecond\n")))
        assertEquals(listOf("first", "second"), lines.asSequence().toList())
        assertFalse(lines.hasNext())
        // Once the lines are used up, next() must throw NoSuchElementException. The AssertionError
        // is reached only if next() returns.
        try {
            lines.next()
            throw AssertionError("next() after the last line")
        } catch (expected: NoSuchElementException) {
        }
    }

    private fun <T : android.os.Parcelable> roundTrip(value: T, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so the creator must start reading
        // from 0.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
