package mapstyle

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import com.google.gson.JsonObject
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StyleManager
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.PropertyValue
import androidx.compose.runtime.Composer
import kotlin.coroutines.Continuation
import androidx.compose.ui.layout.MeasureResult as LayoutResult
import androidx.compose.ui.layout.MeasureScope as LayoutScope
import androidx.compose.ui.layout.Placeable

object StyleUtils {
    suspend fun AwaitPointerEventScope.runOnMain() = awaitPointerEvent(PointerEventPass.Main)

    fun queryWithDefaults(
            q: LayoutScope,
            d: Int,
            T: Int,
            c: Placeable.PlacementScope.() -> Unit
    ): LayoutResult {
        return q.layout(d, T, emptyMap(), c)
    }

    fun hashList(t: List<*>, platform: Int, hashSeed: Int): Int {
        val elementHash = t.hashCode()
        val sum = elementHash + platform
        return sum * hashSeed
    }

    fun getStyleDefault(s: String, s1: String, s2: String): Value {
        val elementDefaultValue = StyleManager.getStyleLayerPropertyDefaultValue(s, s1).value
        return elementDefaultValue
    }

    fun newExpressionBuilder(expressions: Array<Expression>, s: String, id: String): Expression.ExpressionBuilder {
        return Expression.ExpressionBuilder(id)
    }

    fun getFromEnd(d: Int, t: ArrayList<*>): Any? {
        return t[t.size - d]
    }

    fun buildWith(d: Composer, arg1: Boolean, arg2: Int) : Any? {
        if (arg1) d.endNode() else d.endReplaceGroup()
        d.startReplaceGroup(arg2)
        return d.rememberedValue()
    }

    fun concatInt(i1: Int, platform: String): String {
        return StringBuilder(platform).append(i1).toString()
    }

    fun concatLong(l1: Long, platform: String): String {
        return StringBuilder(platform).append(l1).toString()
    }

    fun appendLayerInfo(layer: SymbolLayer, platform: StringBuilder, z: String, err: RuntimeException, s: String): String {
        platform.append(layer.layerId).append(z).append(err.message).append(s)
        return layer.layerId
    }

    fun concat(p1: String, p2: String): String = StringBuilder(p1)
        .append(p2)
        .toString()

    fun appendTwo(p1: String, p2: String, sb: StringBuilder): String {
        sb.append(p1)
        sb.append(p2)
        return sb.toString()
    }

    fun appendBoolean(sb: StringBuilder, p2: Boolean, s: String): String {
        sb.append(p2).append(s)
        return sb.toString()
    }

    fun newBuilderWithInt(p1: Int, p2: String, data: String): StringBuilder =
        StringBuilder(p2)
        .append(p1)
        .append(data)

    fun newBuilderThree(p1: String, p2: String, p3: String): StringBuilder =
        StringBuilder(p1).append(p2).append(p3)

    fun writeTwoInts(i2: Int, aw: Composer, identifier: Int, c: Any?.(Int) -> Unit) {
        aw.updateRememberedValue(i2)
        aw.apply(identifier, c)
        return
    }

    fun requireNull(aC: Any?) {
        if (aC != null) {
            throw ClassCastException()
        }
    }

    fun logStyleProperty(d: MapboxStyleManager, aw: String, style: String, appendable: StringBuilder, b: String) {
        val elementDefaultValue = d.getStyleLayerProperty(aw, style)
        appendable.append(elementDefaultValue)
        Log.e(b, appendable.toString())
        return
    }

    fun setLayerProperty(
            styleManager: Expression,
            style: String,
            styleType: String,
            value: Expression,
            layer: SymbolLayer
    ) {
        layer.setProperty(
            PropertyValue(
                    styleType,
                    value
            )
        )
        return
    }

    fun requireNullComparable(aC: Comparable<*>?) {
        if (aC != null) {
            throw ClassCastException()
        }
    }

    fun addDoubleProperty(
            d: Double,
            jsonObject: JsonObject,
            objectId: String
    ) {
        jsonObject.addProperty(objectId, d)
    }

    fun requireNullObject(t2: Any?) {
        if (t2 != null) {
            throw ClassCastException()
        }
    }

    fun appendAll(
            sb: StringBuilder, s: String, cameraId: String, d: String, year: String
    ) {
        sb.append(s).append(cameraId).append(d).append(year)
        return
    }

    fun anchorName(ordinal: Int): String {
        when (ordinal) {
            1 -> return "NONE"
            2 -> return "LEFT"
            3 -> return "TOP"
            4 -> return "RIGHT"
            5 -> return "BOTTOM"
            6 -> return "BASELINE"
            7 -> return "CENTER"
            8 -> return "CENTER_X"
            9 -> return "CENTER_Y"
        }
        throw NullPointerException()
    }

    fun modeName(imageCapture: Int): String {
        when (imageCapture) {
            1 -> return "LEGACY"
            2 -> return "LATEST"
            else -> return "null"
        }
    }
}
