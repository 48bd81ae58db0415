/*
 * Composable content objects for the track panel. The companion wraps three icon contents in
 * ComposableLambdaHolder instances, and two Function2 contents call RecorderButtons. Every invoke
 * renders when the changed bits differ from the skip pattern or composer.y() returns false;
 * otherwise it calls composer.M(). The timer vector is built once and kept in TimerKt.a. The
 * recorder controls content keeps its four callbacks in the composer so that they are reused
 * across invocations.
 */
package app.flow.ops

import K.IconKt
import M.FilledIconKt
import N.TimerKt
import P.Composer
import P.ComposerCompanion
import app.flow.ops.ComposableLambdaHolder
import app.track.ServiceFactory
import i0.Color
import i0.SolidColor
import i0.StrokeJoin
import mapstyle.StyleUtils
import o0.ImageVectorBuilder
import o0.PathBuilder

class TrackPanelSingletons {

    companion object {
        /**
         * Single shared instance of the otherwise stateless class.
         */
        val instance = TrackPanelSingletons()

        /** Timer icon filling the available space. */
        val timerIconLambda = ComposableLambdaHolder(false, -1913629381, timerIconContent)

        /** Icon filling the available space, and the same icon at its default size. */
        val emptyBoxLambda = ComposableLambdaHolder(false, -1803066066, emptyBoxContent)
        /**
         * Used by StatusBarContent below.
         */
        val emptyRowLambda = ComposableLambdaHolder(false, 1685262499, emptyRowContent)
    }

    /** Outlined timer icon, built on first use and cached in [TimerKt]. */
    private object timerIconContent : Function3<String, Composer, Int, Unit> {
        override fun invoke(text: String, composer: Composer, changed: Int) {
            // The body is skipped only when bit 4 is set, bit 0 is clear and composer.y() is true.
            // For example, changed = 16 may skip, while changed = 17 or 0 always renders.
            if ((changed and 17) != 16 || !composer.y()) {
                var icon = TimerKt.a
                // The vector is built only while the cache is empty and is then stored back, so
                // later calls skip all the path building.
                if (icon == null) {
                    val builder = ImageVectorBuilder("Outlined.Timer", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.c)
                    val strokeJoin = StrokeJoin.c
                    // The path is built as four groups of calls, each closed by path.a(), and is
                    // handed to the builder together with the fill and the join.
                    val path = PathBuilder()
                    path.h(15.0f, 1.0f)
                    path.d(9.0f)
                    path.l(2.0f)
                    path.e(6.0f)
                    path.k(1.0f)
                    path.a()
                    path.h(11.0f, 14.0f)
                    path.e(2.0f)
                    path.k(8.0f)
                    path.e(-2.0f)
                    path.k(14.0f)
                    path.a()
                    path.h(19.03f, 7.39f)
                    path.g(1.42f, -1.42f)
                    path.c(-0.43f, -0.51f, -0.9f, -0.99f, -1.41f, -1.41f)
                    path.g(-1.42f, 1.42f)
                    path.b(16.07f, 4.74f, 14.12f, 4.0f, 12.0f, 4.0f)
                    path.c(-4.97f, 0.0f, -9.0f, 4.03f, -9.0f, 9.0f)
                    path.j(4.02f, 9.0f, 9.0f, 9.0f)
                    path.j(9.0f, -4.03f, 9.0f, -9.0f)
                    path.b(21.0f, 10.88f, 20.26f, 8.93f, 19.03f, 7.39f)
                    path.a()
                    path.h(12.0f, 20.0f)
                    path.c(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
                    path.j(3.13f, -7.0f, 7.0f, -7.0f)
                    path.j(7.0f, 3.13f, 7.0f, 7.0f)
                    path.i(15.87f, 20.0f, 12.0f, 20.0f)
                    path.a()
                    ImageVectorBuilder.a(builder, path.a, fill, strokeJoin)
                    icon = builder.b()
                    TimerKt.a = icon
                }
                // These are the same arguments as emptyBoxContent, except that the icon is the
                // cached timer vector.
                IconKt.b(
                    icon,
                    null,
                    androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.d_2.c, 0.0f, 1, 1),
                    0L,
                    composer,
                    432,
                    8,
                )
            } else {
                composer.M()
            }
        }
    }

    /** Icon filling the available space. */
    private object emptyBoxContent : Function3<String, Composer, Int, Unit> {
        override fun invoke(text: String, composer: Composer, changed: Int) {
            if ((changed and 17) != 16 || !composer.y()) {
                IconKt.b(
                    FilledIconKt.a(),
                    null,
                    androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.d_2.c, 0.0f, 1, 1),
                    0L,
                    composer,
                    432,
                    8,
                )
            } else {
                composer.M()
            }
        }
    }

    /** Icon at its default size. */
    private object emptyRowContent : Function3<String, Composer, Int, Unit> {
        override fun invoke(text: String, composer: Composer, changed: Int) {
            if ((changed and 17) != 16 || !composer.y()) {
                // Unlike emptyBoxContent, this passes null in place of the layout argument and
                // uses different trailing integers.
                IconKt.b(FilledIconKt.a(), null, null, 0L, composer, 48, 12)
            } else {
                composer.M()
            }
        }
    }

    /** Shows [RecorderButtons.showText] with [emptyRowLambda]. */
    object StatusBarContent : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // With only composer and changed as inputs, the test uses mask 3. changed = 2 skips
            // when composer.y() is true, while changed = 3 renders.
            if ((changed and 3) != 2 || !composer.y()) {
                RecorderButtons.showText(
                    390, 2, composer, emptyRowLambda, null, "122",
                )
            } else {
                composer.M()
            }
        }
    }

    /** Shows [RecorderButtons.showRecorderControls] with four remembered callbacks. */
    object SpeedCallbacksContent : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) != 2 || !composer.y()) {
                // The four callback lookups run between composer.R and composer.q(false) in a
                // fixed order. The first uses composer.H(), and the other three use
                // StyleUtils.buildWith with distinct keys.
                composer.R(-465324249)
                val empty = ComposerCompanion.b
                // If the lookup returns the ComposerCompanion.b sentinel, a new ServiceFactory is
                // created and passed to composer.b0. Any other result is reused as is.
                val cb1 = composer.H().let { if (it === empty) {
                    ServiceFactory(2).also { composer.b0(it) }
                } else it }
                val cb2 = StyleUtils.buildWith(composer, false, -465307173).let { if (it === empty) {
                    ServiceFactory(3).also { composer.b0(it) }
                } else it }
                val cb3 = StyleUtils.buildWith(composer, false, -465306053).let { if (it === empty) {
                    ServiceFactory(4).also { composer.b0(it) }
                } else it }
                val cb4 = StyleUtils.buildWith(composer, false, -465304933).let { if (it === empty) {
                    ServiceFactory(5).also { composer.b0(it) }
                } else it }
                composer.q(false)
                // The callbacks are ServiceFactory instances with arguments 2 to 5 in that order,
                // cast to Function0 for the call.
                @Suppress("UNCHECKED_CAST")
                RecorderButtons.showRecorderControls(
                    cb1 as Function0<Unit>,
                    cb2 as Function0<Unit>,
                    cb3 as Function0<Unit>,
                    cb4 as Function0<Unit>,
                    null, composer, 3510, 16,
                )
            } else {
                composer.M()
            }
        }
    }
}
