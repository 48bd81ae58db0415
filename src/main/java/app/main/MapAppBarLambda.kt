/*
 * Emits the map overlay as six tagged layout nodes in a fixed order: app bar, destination row,
 * track-recorder row, compass, zoom buttons and follow buttons. Each node goes through the same
 * emission steps, reusing one node constructor and four setter references fetched while the app
 * bar is built. Each node then hosts an animated-visibility call whose flag comes from
 * isVisible(), isRecording or isFollowing. Offset lambdas and positioned callbacks are read
 * through composer.H(). Only when H() returns the empty marker is a fresh object built and passed
 * to b0; otherwise the value H() returned is used. Constructor callbacks are forwarded unchanged
 * into the content lambdas.
 */
package app.main

import app.compass.CompassState
import kotlin.jvm.internal.Lambda

/**
 * Содержимое главного layout-а карты: панель приложения, панели назначения и записи трека,
 * компас, кнопки масштаба и кнопки следования.
 */
class MapAppBarLambda(
    val screenState: P.j0_2,
    val content: a1.E_2,
    val topInset: P.h1_2,
    val bottomInset: P.h1_2,
    val isVisible: () -> Boolean,
    val onToggle: Function0<*>,
    val onSelect: Function1<*, *>,
    val trackState: P.T0_2,
    val isRecording: P.h1_2,
    val onRecord: Function0<*>,
    val onStop: Function1<*, *>,
    val onPause: Function0<*>,
    val pathState: P.T0_2,
    val mapHeadingState: P.T0_2,
    val isFollowing: P.h1_2,
    val onFollowNorth: Function0<*>,
    val onFollowCompass: Function0<*>,
    val onFollowTrack: Function0<*>,
    val followMode: P.h1_2,
    val headingState: P.T0_2,
    val compassPositionState: P.T0_2,
    val compassState: CompassState,
    val onZoomChanged: Function1<*, *>,
    val onZoomIn: Function0<*>,
    val onZoomOut: Function0<*>,
    val onAction1: Function0<*>,
    val onAction2: Function0<*>,
    val onAction3: Function0<*>,
    val onAction4: Function0<*>,
    val onAction5: Function0<*>,
    val onAction6: Function0<*>,
    val onAction7: Function0<*>,
    val onAction8: Function0<*>,
    val onAction9: Function0<*>,
) : Lambda<Unit>(2), (P.o_2, Int) -> Unit {

    /**
     * The method takes one of two paths: either it calls M() and emits nothing, or it sets
     * screenState, calls content.c and then emits the six panels between R(-1148613200) and the
     * final q(false).
     */
    override fun invoke(composer: P.o_2, changed: Int) {
        // The skip path needs both conditions. For changed = 6, 6 and 3 gives 2, so y() is
        // consulted. For changed = 7 the result is 3, and the body always runs whatever y() would
        // return.
        if ((changed and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            // screenState is written before content.c and before any panel node is opened, so all
            // emission below follows this write.
            screenState.setValue(Unit)
            // content.c is called ahead of the app bar, so whatever it emits comes before the six
            // panel nodes.
            content.c(0, composer)
            composer.R(-1148613200)

            // Панель приложения
            val modifier = b0.m_2.i
            // The string passed to a_2.c tags the node. Each panel uses its own tag (app_bar,
            // destination, track_recorder, compass, zoom_buttons, follow_buttons), and every tag
            // is applied to the same base modifier.
            val appBarModifier = androidx.compose.ui.layout.a_2.c(modifier, "app_bar")
            val topStart = b0.a_2.b
            // topStart and this measure-policy factory are reused for the destination slot, the
            // track slot, the compass and the zoom boxes. Only the follow-buttons box passes a
            // different alignment.
            val appBarMeasurePolicy = A.o_2.e(topStart, false)
            // Key hash, locals and the materialized modifier are all read before V(), and the same
            // three reads repeat for every node below.
            val appBarKeyHash = composer.P_3
            val appBarLocals = composer.m()
            val appBarMaterialized = b0.o_2.d(composer, appBarModifier)
            // nodeConstructor and the setters taken from A0.k_2 are fetched once here and shared
            // by every later node in this method.
            val nodeConstructor = A0.k_2.b_4
            composer.V()
            // composer.O decides between passing nodeConstructor to l() and calling e0(), and
            // every node repeats this choice.
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            val setMeasurePolicy = A0.k_2.f
            // The setters are applied in a fixed order: measure policy, locals, key hash,
            // modifier. Each later node keeps the same order.
            P.p_2.M(composer, setMeasurePolicy, appBarMeasurePolicy)
            val setLocals = A0.k_2.e_3
            P.p_2.M(composer, setLocals, appBarLocals)
            val setKeyHash = A0.k_2.g
            // b2.c_2.r is called with setKeyHash only when O is set or H() returns something other
            // than the hash read before V(); otherwise the key-hash step is skipped.
            if (composer.O || composer.H() != appBarKeyHash) {
                b2.c_2.r(appBarKeyHash, composer, appBarKeyHash, setKeyHash)
            }
            val setModifier = A0.k_2.d_4
            P.p_2.M(composer, setModifier, appBarMaterialized)
            // isVisible() is invoked separately here and again for the compass, zoom and follow
            // panels. The destination and track rows take their flags from isRecording and
            // isFollowing instead.
            val visible = isVisible()
            val appBarEnterSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716543777)
            // The R/q(false) pair brackets the read. When H() yields the empty marker,
            // AppBarEnterOffset is substituted and passed to b0; any other value from H() is used
            // as-is after the cast below.
            var appBarEnterOffset = composer.H()
            val empty = P.k_2.b
            if (appBarEnterOffset === empty) {
                appBarEnterOffset = AppBarEnterOffset
                composer.b0(appBarEnterOffset)
            }
            composer.q(false)
            // Only the app-bar panel wraps its offset lambdas through K.F0_2, u.X_2 and u.Z_2. The
            // integer given to K.F0_2 (5 here, 7 for the exit) is the only difference between the
            // two wrappings.
            val appBarEnterFn = K.F0_2(5, appBarEnterOffset as Function1<*, *>)
            val appBarEnterSlide = u.X_2(appBarEnterFn, appBarEnterSpec)
            val appBarEnterData = u.Z_2(null, appBarEnterSlide, null, null, false, null, 61)
            // Two more transitions are chained on with b(). Each of them builds its own c6.s_2.J
            // spec rather than sharing appBarEnterSpec.
            val appBarEnter = u.N_2(appBarEnterData).b(u.E_2.c(c6.s_2.J(0, 0, null, 7), 2))
                .b(u.E_2.b(c6.s_2.J(0, 0, null, 7), null, 14))
            val appBarExitSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716535553)
            var appBarExitOffset = composer.H()
            if (appBarExitOffset === empty) {
                appBarExitOffset = AppBarExitOffset
                composer.b0(appBarExitOffset)
            }
            composer.q(false)
            val appBarExitFn = K.F0_2(7, appBarExitOffset as Function1<*, *>)
            val appBarExitSlide = u.X_2(appBarExitFn, appBarExitSpec)
            val appBarExitData = u.Z_2(null, appBarExitSlide, null, null, false, null, 61)
            val appBarExit = u.P_2(appBarExitData).b(u.E_2.d(c6.s_2.J(0, 0, null, 7), 2))
                .b(u.E_2.f(c6.s_2.J(0, 0, null, 7), null, 14))
            // a_2.d receives visible, both transitions and the app-bar body, MainScreenContent
            // with onToggle, onSelect and tag 0. The same class is built with tag 1 for the
            // compass.
            androidx.compose.animation.a_2.d(
                visible, null, appBarEnter, appBarExit, null,
                X.i_2.c(1339657035, MainScreenContent(onToggle, onSelect, 0), composer), composer, 200064, 18
            )
            // Closes the app-bar box. Every panel ends with q(true) before the next one is opened.
            composer.q(true)

            // Панель назначения
            val arrangement = A.c_2.c
            val destinationModifier = androidx.compose.ui.layout.a_2.c(modifier, "destination")
            val verticalAlignment = b0.a_2.k
            // The destination panel is a row rather than a box: its measure policy comes from
            // A.O0_2.a with arrangement and verticalAlignment, and the track-recorder row reuses
            // both.
            val destinationMeasurePolicy = A.O0_2.a(arrangement, verticalAlignment, composer, 6)
            val destinationKeyHash = composer.P_3
            val destinationLocals = composer.m()
            val destinationMaterialized = b0.o_2.d(composer, destinationModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, destinationMeasurePolicy)
            P.p_2.M(composer, setLocals, destinationLocals)
            if (composer.O || composer.H() != destinationKeyHash) {
                b2.c_2.r(destinationKeyHash, composer, destinationKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, destinationMaterialized)
            val rowScope = A.S0_2.a
            // rowScope.a derives the slot modifier from the base modifier and true. The same scope
            // object is later passed to the row-scoped a_2.c call.
            val destinationSlot = rowScope.a(modifier, true)
            composer.R(-1716512220)
            var destinationPositioned = composer.H()
            if (destinationPositioned === empty) {
                // The positioned callback is built from trackState with tag 0 and read through H()
                // like the offset lambdas. The track and compass panels build their own with
                // mapHeadingState (tag 1) and compassPositionState (tag 2).
                destinationPositioned = MapAppBarLambdaHelper(trackState, 0)
                composer.b0(destinationPositioned)
            }
            composer.q(false)
            val destinationSlotModifier =
                androidx.compose.ui.layout.a_2.d(destinationSlot, destinationPositioned as Function1<*, *>)
            val destinationSlotMeasurePolicy = A.o_2.e(topStart, false)
            val destinationSlotKeyHash = composer.P_3
            val destinationSlotLocals = composer.m()
            val destinationSlotMaterialized = b0.o_2.d(composer, destinationSlotModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, destinationSlotMeasurePolicy)
            P.p_2.M(composer, setLocals, destinationSlotLocals)
            if (composer.O || composer.H() != destinationSlotKeyHash) {
                b2.c_2.r(destinationSlotKeyHash, composer, destinationSlotKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, destinationSlotMaterialized)
            // The slot box is closed here with no children, before the animated panel is emitted.
            // Within the row it therefore sits beside the panel and does not contain it.
            composer.q(true)
            // The destination panel's visibility follows isRecording. The value is cast to
            // Boolean, so a non-Boolean value would throw ClassCastException.
            val recording = isRecording.getValue() as Boolean
            val destinationEnterSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716501892)
            var destinationEnterOffset = composer.H()
            if (destinationEnterOffset === empty) {
                destinationEnterOffset = DestinationEnterOffset
                composer.b0(destinationEnterOffset)
            }
            composer.q(false)
            // Unlike the app bar, the offset lambda goes straight into E_2.g. The last chained
            // spec receives verticalAlignment and 8 instead of null and 14.
            val destinationEnter = u.E_2.g(destinationEnterOffset as Function1<*, *>, destinationEnterSpec)
                .b(u.E_2.c(c6.s_2.J(0, 0, null, 7), 2))
                .b(u.E_2.b(c6.s_2.J(0, 0, null, 7), verticalAlignment, 8))
            val destinationExitSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716488996)
            var destinationExitOffset = composer.H()
            if (destinationExitOffset === empty) {
                destinationExitOffset = DestinationExitOffset
                composer.b0(destinationExitOffset)
            }
            composer.q(false)
            val destinationExit = u.E_2.h(destinationExitOffset as Function1<*, *>, destinationExitSpec)
                .b(u.E_2.d(c6.s_2.J(0, 0, null, 7), 2))
                .b(u.E_2.f(c6.s_2.J(0, 0, null, 7), verticalAlignment, 8))
            // The row-scoped a_2.c takes rowScope and recording, and its body,
            // AnimatedBottomPanel, receives onRecord, onStop, onPause and pathState.
            androidx.compose.animation.a_2.c(
                rowScope, recording, null, destinationEnter, destinationExit, null,
                X.i_2.c(1921220521, AnimatedBottomPanel(onRecord, onStop, onPause, pathState), composer),
                composer, 1572870, 18
            )
            // Closes the destination row after both of its children, the empty slot and the
            // animated panel.
            composer.q(true)

            // Запись трека
            val trackModifier = androidx.compose.ui.layout.a_2.c(modifier, "track_recorder")
            val trackMeasurePolicy = A.O0_2.a(arrangement, verticalAlignment, composer, 6)
            val trackKeyHash = composer.P_3
            val trackLocals = composer.m()
            val trackMaterialized = b0.o_2.d(composer, trackModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, trackMeasurePolicy)
            P.p_2.M(composer, setLocals, trackLocals)
            if (composer.O || composer.H() != trackKeyHash) {
                b2.c_2.r(trackKeyHash, composer, trackKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, trackMaterialized)
            // The track-recorder row repeats the destination row step for step, differing only in
            // tag, positioned state, visibility flag and content.
            val trackSlot = rowScope.a(modifier, true)
            composer.R(-1716450586)
            var trackPositioned = composer.H()
            if (trackPositioned === empty) {
                trackPositioned = MapAppBarLambdaHelper(mapHeadingState, 1)
                composer.b0(trackPositioned)
            }
            composer.q(false)
            val trackSlotModifier = androidx.compose.ui.layout.a_2.d(trackSlot, trackPositioned as Function1<*, *>)
            val trackSlotMeasurePolicy = A.o_2.e(topStart, false)
            val trackSlotKeyHash = composer.P_3
            val trackSlotLocals = composer.m()
            val trackSlotMaterialized = b0.o_2.d(composer, trackSlotModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, trackSlotMeasurePolicy)
            P.p_2.M(composer, setLocals, trackSlotLocals)
            if (composer.O || composer.H() != trackSlotKeyHash) {
                b2.c_2.r(trackSlotKeyHash, composer, trackSlotKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, trackSlotMaterialized)
            composer.q(true)
            // Visibility here comes from isFollowing rather than isVisible(), with the same
            // Boolean cast.
            val following = isFollowing.getValue() as Boolean
            val trackEnterSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716440132)
            var trackEnterOffset = composer.H()
            if (trackEnterOffset === empty) {
                trackEnterOffset = TrackRecorderEnterOffset
                composer.b0(trackEnterOffset)
            }
            composer.q(false)
            val trackEnter = u.E_2.g(trackEnterOffset as Function1<*, *>, trackEnterSpec)
                .b(u.E_2.c(c6.s_2.J(0, 0, null, 7), 2))
                .b(u.E_2.b(c6.s_2.J(0, 0, null, 7), verticalAlignment, 8))
            val trackExitSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716427236)
            var trackExitOffset = composer.H()
            if (trackExitOffset === empty) {
                trackExitOffset = TrackRecorderExitOffset
                composer.b0(trackExitOffset)
            }
            composer.q(false)
            val trackExit = u.E_2.h(trackExitOffset as Function1<*, *>, trackExitSpec)
                .b(u.E_2.d(c6.s_2.J(0, 0, null, 7), 2))
                .b(u.E_2.f(c6.s_2.J(0, 0, null, 7), verticalAlignment, 8))
            // TrackRecorderContent gets onToggle, which the app bar also receives, plus the three
            // follow callbacks, followMode and headingState.
            androidx.compose.animation.a_2.c(
                rowScope, following, null, trackEnter, trackExit, null,
                X.i_2.c(
                    128516576,
                    TrackRecorderContent(onToggle, onFollowNorth, onFollowCompass, onFollowTrack, followMode, headingState),
                    composer
                ),
                composer, 1572870, 18
            )
            composer.q(true)

            // Компас
            val compassTagModifier = androidx.compose.ui.layout.a_2.c(modifier, "compass")
            composer.R(1902758832)
            var compassPositioned = composer.H()
            if (compassPositioned === empty) {
                // The compass callback is built from compassPositionState with tag 2 and attached
                // to the tagged modifier before any padding is added.
                compassPositioned = MapAppBarLambdaHelper(compassPositionState, 2)
                composer.b0(compassPositioned)
            }
            composer.q(false)
            // topInset is read during this pass, and its q value becomes the second float argument
            // while the other three are 0. The zoom box does the same with bottomInset.
            val compassModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.ui.layout.a_2.d(compassTagModifier, compassPositioned as Function1<*, *>), 0.0F,
                (topInset.getValue() as V0.g_2).q, 0.0F, 0.0F, 13
            )
            val compassMeasurePolicy = A.o_2.e(topStart, false)
            val compassKeyHash = composer.P_3
            val compassLocals = composer.m()
            val compassMaterialized = b0.o_2.d(composer, compassModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, compassMeasurePolicy)
            P.p_2.M(composer, setLocals, compassLocals)
            if (composer.O || composer.H() != compassKeyHash) {
                b2.c_2.r(compassKeyHash, composer, compassKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, compassMaterialized)
            val compassVisible = isVisible()
            val compassEnterSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716380835)
            var compassEnterOffset = composer.H()
            if (compassEnterOffset === empty) {
                compassEnterOffset = CompassEnterOffset
                composer.b0(compassEnterOffset)
            }
            composer.q(false)
            // The compass, zoom and follow panels chain only one extra spec onto each transition,
            // whereas the app bar and the two rows chain two.
            val compassEnter = u.E_2.g(compassEnterOffset as Function1<*, *>, compassEnterSpec)
                .b(u.E_2.c(c6.s_2.J(0, 0, null, 7), 2))
            val compassExitSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716375715)
            var compassExitOffset = composer.H()
            if (compassExitOffset === empty) {
                compassExitOffset = CompassExitOffset
                composer.b0(compassExitOffset)
            }
            composer.q(false)
            val compassExit = u.E_2.h(compassExitOffset as Function1<*, *>, compassExitSpec)
                .b(u.E_2.d(c6.s_2.J(0, 0, null, 7), 2))
            // The compass body is MainScreenContent with compassState, onZoomChanged and tag 1.
            androidx.compose.animation.a_2.d(
                compassVisible, null, compassEnter, compassExit, null,
                X.i_2.c(-408244990, MainScreenContent(compassState, onZoomChanged, 1), composer), composer, 200064, 18
            )
            composer.q(true)

            // Кнопки масштаба
            val zoomModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.ui.layout.a_2.c(modifier, "zoom_buttons"),
                0.0F, (bottomInset.getValue() as V0.g_2).q, 0.0F, 0.0F, 13
            )
            val zoomMeasurePolicy = A.o_2.e(topStart, false)
            val zoomKeyHash = composer.P_3
            val zoomLocals = composer.m()
            val zoomMaterialized = b0.o_2.d(composer, zoomModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, zoomMeasurePolicy)
            P.p_2.M(composer, setLocals, zoomLocals)
            if (composer.O || composer.H() != zoomKeyHash) {
                b2.c_2.r(zoomKeyHash, composer, zoomKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, zoomMaterialized)
            val zoomVisible = isVisible()
            val zoomEnterSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716352804)
            var zoomEnterOffset = composer.H()
            if (zoomEnterOffset === empty) {
                zoomEnterOffset = ZoomButtonsEnterOffset
                composer.b0(zoomEnterOffset)
            }
            composer.q(false)
            val zoomEnter = u.E_2.g(zoomEnterOffset as Function1<*, *>, zoomEnterSpec)
                .b(u.E_2.c(c6.s_2.J(0, 0, null, 7), 2))
            val zoomExitSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716347716)
            var zoomExitOffset = composer.H()
            if (zoomExitOffset === empty) {
                zoomExitOffset = ZoomButtonsExitOffset
                composer.b0(zoomExitOffset)
            }
            composer.q(false)
            val zoomExit = u.E_2.h(zoomExitOffset as Function1<*, *>, zoomExitSpec)
                .b(u.E_2.d(c6.s_2.J(0, 0, null, 7), 2))
            // ZoomButtonsContent receives only onZoomIn, onZoomOut and tag 0; onZoomChanged goes
            // to the compass body instead.
            androidx.compose.animation.a_2.d(
                zoomVisible, null, zoomEnter, zoomExit, null,
                X.i_2.c(-886208189, ZoomButtonsContent(onZoomIn, onZoomOut, 0), composer), composer, 200064, 18
            )
            composer.q(true)

            // Кнопки следования
            val followAlignment = b0.a_2.d
            val followTagModifier = androidx.compose.ui.layout.a_2.c(modifier, "follow_buttons")
            val fillElement = androidx.compose.foundation.layout.d_2.a
            // Only the follow box casts its tagged modifier to A0.o0_2 and chains fillElement onto
            // it. A modifier of any other type would fail this cast.
            val followModifier = (followTagModifier as A0.o0_2).b(fillElement)
            // followAlignment replaces topStart here, so this box's measure policy is the only one
            // built with a different alignment.
            val followMeasurePolicy = A.o_2.e(followAlignment, false)
            val followKeyHash = composer.P_3
            val followLocals = composer.m()
            val followMaterialized = b0.o_2.d(composer, followModifier)
            composer.V()
            if (composer.O) {
                composer.l(nodeConstructor)
            } else {
                composer.e0()
            }
            P.p_2.M(composer, setMeasurePolicy, followMeasurePolicy)
            P.p_2.M(composer, setLocals, followLocals)
            if (composer.O || composer.H() != followKeyHash) {
                b2.c_2.r(followKeyHash, composer, followKeyHash, setKeyHash)
            }
            P.p_2.M(composer, setModifier, followMaterialized)
            val followVisible = isVisible()
            val followEnterSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716327012)
            var followEnterOffset = composer.H()
            if (followEnterOffset === empty) {
                followEnterOffset = FollowButtonsEnterOffset
                composer.b0(followEnterOffset)
            }
            composer.q(false)
            val followEnter = u.E_2.g(followEnterOffset as Function1<*, *>, followEnterSpec)
                .b(u.E_2.c(c6.s_2.J(0, 0, null, 7), 2))
            val followExitSpec = c6.s_2.J(0, 0, null, 7)
            composer.R(-1716321924)
            var followExitOffset = composer.H()
            if (followExitOffset === empty) {
                followExitOffset = FollowButtonsExitOffset
                composer.b0(followExitOffset)
            }
            composer.q(false)
            val followExit = u.E_2.h(followExitOffset as Function1<*, *>, followExitSpec)
                .b(u.E_2.d(c6.s_2.J(0, 0, null, 7), 2))
            // FollowButtonsContent gets all nine onAction callbacks, in order, plus tag 1.
            androidx.compose.animation.a_2.d(
                followVisible, null, followEnter, followExit, null,
                X.i_2.c(
                    -1364171388,
                    FollowButtonsContent(
                        onAction1, onAction2, onAction3, onAction4, onAction5, onAction6, onAction7,
                        onAction8, onAction9, 1
                    ),
                    composer
                ),
                composer, 200064, 18
            )
            // Closes the follow-buttons box, the last of the six panels.
            composer.q(true)
            // Closes the group opened by R(-1148613200) before the first panel, ending the
            // non-skipped path.
            composer.q(false)
        }
    }
}
