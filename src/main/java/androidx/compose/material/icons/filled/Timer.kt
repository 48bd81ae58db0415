package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes

/**
 * Material's filled "timer" icon, the one icon of androidx.compose.material:material-icons-extended the app uses
 * (app.flow.ops.RecorderButtons.showDuration); that artifact is not among the build's libraries (material-icons-core
 * is). The same path as Material's timer icon, built as material-icons-core builds its icons.
 */
val Icons.Filled.Timer: ImageVector
    get() = timerIcon ?: materialIcon(name = "Filled.Timer") {
        addPath(
            pathData = addPathNodes(
                "M15,1L9,1v2h6L15,1zM11,14h2L13,8h-2v6zM19.03,7.39l1.42,-1.42c-0.43,-0.51 -0.9,-0.99 -1.41,-1.41l-1.42,1.42" +
                    "C16.07,4.74 14.12,4 12,4c-4.97,0 -9,4.03 -9,9s4.02,9 9,9 9,-4.03 9,-9c0,-2.12 -0.74,-4.07 -1.97,-5.61z" +
                    "M12,20c-3.87,0 -7,-3.13 -7,-7s3.13,-7 7,-7 7,3.13 7,7 -3.13,7 -7,7z"
            ),
            fill = SolidColor(Color.Black),
        )
    }.also { timerIcon = it }

private var timerIcon: ImageVector? = null
