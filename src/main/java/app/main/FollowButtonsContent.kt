/*
 * switchCase selects one of two roles. Any value other than 0 builds
 * ControlComponents.FollowButtonsLayout tagged "follow_buttons", with a new FollowButtonsContent
 * as its content that holds the same getters and callbacks and switchCase 0. Case 0 is that
 * content. It shows Map3dModeButton only when the map mode reports is3dAvailable and always shows
 * FollowLocationButton. It passes the follow-heading button to androidx.compose.animation.a_2.b,
 * which is visible while showFollowHeading or isAnimationVisible returns true. The getters are
 * invoked on every call, so each pass uses their current values rather than values taken at
 * construction.
 */
package app.main

import K.o2_2
import components.ControlComponents
import follow.FollowControls
import mapcontrols.Map3dControls
import mapmode.MapModeState
import theme.ButtonStyle
import theme.ThemeLocals

class FollowButtonsContent(
    private val mapModeState: f9.a_2,
    private val onMap3dToggle: f9.a_2,
    private val followLocation: f9.a_2,
    private val followHeading: f9.a_2,
    private val onLocationClick: f9.a_2,
    private val showFollowHeading: f9.a_2,
    private val isAnimationVisible: f9.a_2,
    private val onFollowClick: f9.a_2,
    private val onHeadingClick: f9.a_2,
    private val switchCase: Int,
) : f9.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (switchCase) {
            0 -> {
                val scope = p1 as A.B_2
                val composer = p2 as P.o_2
                var changed = (p3 as Number).toInt()
                // If bits 0x6 are clear, 4 is added when composer.f(scope) returns true and 2
                // otherwise; for example, changed 0 with f false becomes 2.
                if ((changed and 6) == 0) { changed = changed or (if (composer.f(scope)) 4 else 2) }
                // The test needs bits 0x10 and 0x02 set and 0x01 clear: changed 2 plus 16 gives
                // 18, and if composer.y() is then true, composer.M() runs instead of emitting the
                // buttons.
                if ((changed and 0x13) == 18 && composer.y()) {
                    composer.M()
                } else {
                    composer.R(944461630)
                    // mapModeState is invoked a second time for is3dEnabled instead of reusing
                    // currentMapMode.
                    val currentMapMode = mapModeState() as MapModeState
                    if (currentMapMode.is3dAvailable) {
                        val inThirdPerson = (mapModeState() as MapModeState).is3dEnabled
                        // All three buttons share the padding arguments 4, 8, 4, 0 with flag 8,
                        // and each has its own tag string.
                        Map3dControls.Map3dModeButton(
                            inThirdPerson,
                            onMap3dToggle,
                            androidx.compose.foundation.layout.a_2.d(
                                androidx.compose.ui.layout.a_2.c(
                                    b0.m_2.i,
                                    "map_3d_mode"
                                ),
                                androidx.compose.foundation.layout.a_2.a(
                                    4f,
                                    8f,
                                    4f,
                                    0.0f,
                                    8
                                )
                            ),
                            composer,
                            0
                        )
                    }
                    // This q(false) runs whether or not the 3D button was shown, closing the R
                    // call above.
                    composer.q(false)

                    val followLoc = followLocation() as Boolean
                    val followHead = followHeading() as Boolean
                    // Both the location and heading buttons read this local through composer.k and
                    // pass it to ButtonStyle.withSize with 8; o2_2.g0 gets 0 with
                    // ButtonShapes.location and 1 with ButtonShapes.heading.
                    val buttonStyle = ThemeLocals.localButtonStyle
                    FollowControls.FollowLocationButton(
                        followLoc,
                        followHead,
                        onLocationClick,
                        o2_2.g0(
                            androidx.compose.foundation.layout.a_2.d(
                                androidx.compose.ui.layout.a_2.c(b0.m_2.i, "follow_location"),
                                androidx.compose.foundation.layout.a_2.a(
                                    4f,
                                    8f,
                                    4f,
                                    0.0f,
                                    8
                                )
                            ),
                            0,
                            ButtonStyle.withSize(composer.k(buttonStyle) as ButtonStyle, 8f),
                            ButtonShapes.location
                        ),
                        composer,
                        0
                    )

                    // Either getter alone is enough: showFollowHeading false with
                    // isAnimationVisible true still shows the heading button.
                    val visible = (showFollowHeading() as Boolean) || (isAnimationVisible() as Boolean)
                    // Fade and scale in/out from the centre with a spring of stiffness 400
                    val enter = u.E_2.c(null, 3).b(
                        u.N_2(
                            u.Z_2(
                                null,
                                null,
                                null,
                                u.W_2(0.0f, i0.F0_2.c, c6.s_2.H(400.0f, null, 5)),
                                false,
                                null,
                                55
                            )
                        )
                    )
                    // exit uses the same spring settings as enter but chains u.E_2.d where enter
                    // chains u.E_2.c.
                    val exit = u.P_2(
                        u.Z_2(
                            null,
                            null,
                            null,
                            u.W_2(0.0f, i0.F0_2.c, c6.s_2.H(400.0f, null, 5)),
                            false,
                            null,
                            55
                        )
                    ).b(u.E_2.d(null, 3))
                    // (changed and 0xe) keeps the scope bits worked out above and ORs in 0x186c00;
                    // the content lambda wraps a FollowHeadingButtonContent built with
                    // onFollowClick, onHeadingClick and 1.
                    androidx.compose.animation.a_2.b(
                        scope,
                        visible,
                        o2_2.g0(
                            androidx.compose.foundation.layout.a_2.d(
                                androidx.compose.ui.layout.a_2.c(b0.m_2.i, "follow_heading"),
                                androidx.compose.foundation.layout.a_2.a(
                                    4f,
                                    8f,
                                    4f,
                                    0.0f,
                                    8
                                )
                            ),
                            1,
                            ButtonStyle.withSize(composer.k(buttonStyle) as ButtonStyle, 8f),
                            ButtonShapes.heading
                        ),
                        enter,
                        exit,
                        null,
                        X.i_2.c(
                            -1722252182,
                            FollowHeadingButtonContent(
                                onFollowClick,
                                onHeadingClick,
                                1
                            ),
                            composer
                        ),
                        composer,
                        (changed and 0xe) or 0x186c00,
                        16
                    )
                }
                return S8.P_2.a
            }

            else -> {
                // This branch ignores p1 and p3 and does not test any changed bits before building
                // the layout.
                val composer = p2 as P.o_2
                // The inner instance must get switchCase 0 so that, when it is invoked as content,
                // it emits the buttons; any other value would build another layout inside this
                // one.
                ControlComponents.FollowButtonsLayout(
                    androidx.compose.ui.layout.a_2.c(b0.m_2.i, "follow_buttons"),
                    X.i_2.c(
                        101262914,
                        FollowButtonsContent(
                            mapModeState = mapModeState,
                            onMap3dToggle = onMap3dToggle,
                            followLocation = followLocation,
                            followHeading = followHeading,
                            onLocationClick = onLocationClick,
                            showFollowHeading = showFollowHeading,
                            isAnimationVisible = isAnimationVisible,
                            onFollowClick = onFollowClick,
                            onHeadingClick = onHeadingClick,
                            0
                        ),
                        composer
                    ),
                    composer,
                    48
                )
                return S8.P_2.a
            }
        }
    }
}
