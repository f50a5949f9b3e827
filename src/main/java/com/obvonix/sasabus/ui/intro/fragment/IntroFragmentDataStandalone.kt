/*
 * Intro slide that reuses the generic intro layout. Once the view exists, it fills the layout's
 * title and description with the plan-data strings.
 */
package com.obvonix.sasabus.ui.intro.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvonix.sasabus.R

/**
 * The intro's slide on the plan data, which comes with the app.
 */
class IntroFragmentDataStandalone : Fragment() {

    /**
     * attachToRoot is false, so the pager attaches the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.intro_title).setText(R.string.intro_data_title)
        view.findViewById<TextView>(R.id.intro_description).setText(R.string.intro_data_description)
    }
}
