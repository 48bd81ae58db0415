/*
 * Pairs an XML resource parser with a PathParser and a running configuration mask. readFloat takes
 * the typed array's float only when the XML has the named attribute, and otherwise the default.
 * Either way, it ORs the array's changing configurations into config.
 */
package vectordrawable

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.compose.ui.graphics.vector.PathParser as D_2
import androidx.core.content.res.TypedArrayUtils as n_2

internal data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {

    val state: D_2 = D_2()

    fun readFloat(
        array: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float
    ): Float{
        val value =
            if (n_2.hasAttribute(xmlParser, name)) array.getFloat(index, defaultValue)
            else defaultValue

        addConfig(array.changingConfigurations)
        return value
    }

    fun addConfig(configuration: Int) {
        config = config or configuration
    }
}
