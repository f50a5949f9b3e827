/*
 * Builds a one-slide intro screen that shows the standalone data fragment on a light blue
 * background. When done is pressed, it opens the map unless setSkipMap(true) was called first, and
 * then closes itself.
 */
package com.obvonix.sasabus.ui.intro;

import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.obvonix.sasabus.R;
import com.obvonix.sasabus.ui.intro.fragment.IntroFragmentDataStandalone;
import com.obvonix.sasabus.ui.intro.widget.AppIntro;
import com.obvonix.sasabus.ui.map.MapActivity;

public final class IntroData extends AppIntro {
    private boolean skipMap;

    /**
     * skipMap starts as false, so the map opens unless the flag was set beforehand; finish() runs
     * in both cases, so the intro always closes.
     */
    private final void openMapAndFinish() {
        if (!skipMap) {
            startActivity(new Intent(this, MapActivity.class));
        }

        finish();
    }

    public final void setSkipMap(boolean skipMap) {
        this.skipMap = skipMap;
    }

    @Override
    public void initSlides() {
        addSlide(new IntroFragmentDataStandalone(), ContextCompat.getColor(this, R.color.primary_light_blue));
    }

    @Override
    public void onDonePressed() {
        this.openMapAndFinish();
    }
}
