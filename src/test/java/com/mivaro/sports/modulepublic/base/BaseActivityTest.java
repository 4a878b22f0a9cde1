package com.mivaro.sports.modulepublic.base;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The base activity lays its screen out 360 units wide, on a screen whose pixels are no multiple of 360. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class BaseActivityTest {
    @Test
    public void screenIs360UnitsWide() {
        // setup() runs create, start and resume, so any screen adjustment made there is already
        // applied.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 411dp at xxhdpi is 1233px, and 1233 / 360 ≈ 3.425, so density must be changed to about
        // that. The 0.5 tolerance absorbs rounding.
        assertEquals(360f, metrics.widthPixels / metrics.density, 0.5f);
    }
}
