package com.obrotia.maastokartat.help

import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MapControls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @Test
    fun `the main screen's help control opens the help with its tabs and entries`() {
        val intent = MapControls.tapOnMainScreen("Help")
        assertEquals(HelpActivity::class.java.name, intent.component?.className)
        val help = AndroidHost.start(intent)
        val texts = AndroidHost.visibleTexts(help.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Help", "Map layers", "Version history")))
        assertTrue(texts.toString(), texts.any { it.contains("Recording a track") && it.contains("Start recording from the record button") })
    }
}
