package com.obrotia.maastokartat

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Raw resource ids in the code (e.g. StartupCheckCoroutine's 2131951670) keep their values through aapt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedResourcesTest {
    @Test
    fun pinnedStringKeepsItsIdAndText() {
        assertEquals(2131951670, R.string.battery_optimization_track_recording)
        assertEquals("Track recording", RuntimeEnvironment.getApplication().getString(2131951670))
    }
}
