/*
 * Wraps a Material Colors set together with a fixed group of extra app colors, so themed code can
 * read both from one object. Every extra color comes from its own initializer, using literals,
 * Color constants or the top-level accentColor and surfaceColor, so two instances can differ only
 * in material. equals, hashCode and toString cover material and all thirteen extra colors in the
 * same declaration order, which keeps equal instances hashing alike.
 */
package app.colors

import androidx.compose.material.Colors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Promises Compose that the public properties never change after construction, so composables
 * given an equal instance again can skip recomposition.
 */
@Immutable
class MyColors(
    val material: Colors,
) {
    /**
     * The Long is read as ARGB with alpha in the top byte: 0xCC is 204 of 255, about 80% opaque
     * white.
     */
    val actionBarItem: Color = Color(color = 0xCCFFFFFF)
    val actionBarOverlayBackground = Color(color = 0xD0002000)
    /**
     * Reads the top-level surfaceColor, which must already be initialized when an instance is
     * built; the same holds for accentColor below.
     */
    val dialogBackground = surfaceColor
    val windowBackground = Color(color = 0xFF212121)
    val header = Color.DarkGray
    val mapOverlayBackground = Color(color = 0xA0000000)
    val mapOverlayBackgroundLight = Color(color = 0x88000000)
    /**
     * Given as a decimal Int rather than hex: 1879048192 equals 0x70000000, which is black at
     * alpha 112 of 255 (about 44%). That is more see-through than the 0x88, 0xA0 and 0xD0 overlays
     * around it.
     */
    val mapOverlayBackgroundLighter = Color(color = 1879048192)
    val mapOverlayBackgroundDark = Color(color = 0xD0000000)
    /**
     * Keeps the accent RGB and replaces its alpha with 0.9, so the active overlay stays slightly
     * see-through.
     */
    val mapOverlayBackgroundActive = accentColor.copy(alpha = .9f)
    /**
     * Aliases header, so both resolve to the same gray, and changing header changes placeholder
     * too.
     */
    val placeholder = header
    val plus = Color(color = 0xFFE68014)
    val help = Color(color = 0xFFFFEB3B)

    /**
     * Checks identity first, then type, then material and each extra color in declaration order,
     * returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            var flag = true
            return flag
        }
        if (other !is MyColors) {
            var flag = false
            return flag
        }
        if (material != other.material) {
            var flag = false
            return flag
        }
        if (this.actionBarItem != other.actionBarItem) {
            var flag = false
            return flag
        }
        if (this.actionBarOverlayBackground != other.actionBarOverlayBackground) {
            var flag = false
            return flag
        }
        if (this.dialogBackground != other.dialogBackground) {
            var flag = false
            return flag
        }
        if (this.windowBackground != other.windowBackground) {
            var flag = false
            return flag
        }
        if (this.header != other.header) {
            var flag = false
            return flag
        }
        if (this.mapOverlayBackground != other.mapOverlayBackground) {
            var flag = false
            return flag
        }
        if (this.mapOverlayBackgroundLight != other.mapOverlayBackgroundLight) {
            var flag = false
            return flag
        }
        if (this.mapOverlayBackgroundLighter != other.mapOverlayBackgroundLighter) {
            var flag = false
            return flag
        }
        if (this.mapOverlayBackgroundDark != other.mapOverlayBackgroundDark) {
            var flag = false
            return flag
        }
        if (this.mapOverlayBackgroundActive != other.mapOverlayBackgroundActive) {
            var flag = false
            return flag
        }
        if (this.placeholder != other.placeholder) {
            var flag = false
            return flag
        }
        if (this.plus != other.plus) {
            var flag = false
            return flag
        }
        if (this.help != other.help) {
            var flag = false
            return flag
        }
        return true
    }

    /**
     * Folds the same fields as equals with the usual multiply-by-31 step; Int overflow simply
     * wraps, which does not harm hashing.
     */
    override fun hashCode(): Int {
        var result = material.hashCode()
        result = result * 31 + this.actionBarItem.hashCode()
        result = result * 31 + this.actionBarOverlayBackground.hashCode()
        result = result * 31 + this.dialogBackground.hashCode()
        result = result * 31 + this.windowBackground.hashCode()
        result = result * 31 + this.header.hashCode()
        result = result * 31 + this.mapOverlayBackground.hashCode()
        result = result * 31 + this.mapOverlayBackgroundLight.hashCode()
        result = result * 31 + this.mapOverlayBackgroundLighter.hashCode()
        result = result * 31 + this.mapOverlayBackgroundDark.hashCode()
        result = result * 31 + this.mapOverlayBackgroundActive.hashCode()
        result = result * 31 + this.placeholder.hashCode()
        result = result * 31 + this.plus.hashCode()
        result = result * 31 + this.help.hashCode()
        return result
    }

    /**
     * Builds a data-class style string such as MyColors(material=..., actionBarItem=..., ...,
     * help=...), with each color rendered by its own toString.
     */
    override fun toString(): String {
        val val1 = this.actionBarItem.toString()
        val val2 = this.actionBarOverlayBackground.toString()
        val val3 = this.dialogBackground.toString()
        val val4 = this.windowBackground.toString()
        val val5 = this.header.toString()
        val val6 = this.mapOverlayBackground.toString()
        val val7 = this.mapOverlayBackgroundLight.toString()
        val val8 = this.mapOverlayBackgroundLighter.toString()
        val val9 = this.mapOverlayBackgroundDark.toString()
        val val10 = this.mapOverlayBackgroundActive.toString()
        val val11 = this.placeholder.toString()
        val val12 = this.plus.toString()
        val val13 = this.help.toString()
        val result1 = StringBuilder()
        result1.append("MyColors(material=")
        result1.append(this.material)
        result1.append(", actionBarItem=")
        result1.append(val1)
        result1.append(", actionBarOverlayBackground=")
        result1.append(val2)
        result1.append(", dialogBackground=")
        result1.append(val3)
        result1.append(", windowBackground=")
        result1.append(val4)
        result1.append(", header=")
        result1.append(val5)
        result1.append(", mapOverlayBackground=")
        result1.append(val6)
        result1.append(", mapOverlayBackgroundLight=")
        result1.append(val7)
        result1.append(", mapOverlayBackgroundLighter=")
        result1.append(val8)
        result1.append(", mapOverlayBackgroundDark=")
        result1.append(val9)
        result1.append(", mapOverlayBackgroundActive=")
        result1.append(val10)
        result1.append(", placeholder=")
        result1.append(val11)
        result1.append(", plus=")
        result1.append(val12)
        result1.append(", help=")
        result1.append(val13)
        result1.append(')')
        return result1.toString()
    }
}
