/*
 * Base intro activity. Subclasses add slides in initSlides, a pager shows them, each page change
 * recolours the pager, and the Done button calls onDonePressed.
 */
package com.obvonix.sasabus.ui.intro.widget

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.obvonix.sasabus.R

/**
 * An intro of slides that the user pages through, each on its own background colour, and ends
 * with the Done button.
 */
abstract class AppIntro : AppCompatActivity() {

    /**
     * slides and colors are parallel lists; addSlide appends to both, so colors[position] always
     * belongs to slides[position].
     */
    private val slides = ArrayList<Fragment>()
    private val colors = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        // Must run before the adapter is set, so that getCount sees every slide.
        initSlides()

        val pager = findViewById<ViewPager>(R.id.intro_pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = slides[position]

            override fun getCount() = slides.size
        }
        val colorChanger = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pager.setBackgroundColor(colors[position])
            }
        }
        pager.addOnPageChangeListener(colorChanger)
        // onPageSelected fires only when the page changes, so the first page's colour is applied
        // by hand. With no slides, colors[0] throws IndexOutOfBoundsException.
        colorChanger.onPageSelected(pager.currentItem)

        findViewById<View>(R.id.intro_done).setOnClickListener { onDonePressed() }
    }

    fun addSlide(fragment: Fragment, color: Int) {
        slides.add(fragment)
        colors.add(color)
    }

    /**
     * Adds the slides with [addSlide].
     */
    abstract fun initSlides()

    abstract fun onDonePressed()
}
