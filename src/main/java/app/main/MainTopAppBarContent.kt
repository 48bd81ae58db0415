/*
 * Fills the main top app bar row with a search button, a menu face button with its dropdown, a
 * places button and a map button. Each click lambda is kept in the composer and rebuilt only when
 * a callback it captures changes, so otherwise the same instance is passed again. isExpanded picks
 * the face button's image and isMenuOpen drives the dropdown. All state holders and menuContent
 * are handed to MainMenuDropdownContent.
 */
package app.main

import K.c2_2
import K.o2_2

class MainTopAppBarContent(
    private val navigationCallback: (actionType: Int) -> Unit,
    private val onMenuClick: () -> Unit,
    private val isExpanded: P.h1_2<Boolean>,
    private val isMenuOpen: P.j0_2<Boolean>,
    private val menuContent: w9.c_2<*>,
    private val selectedPlace: P.h1_2<*>,
    private val selectedTrack: P.h1_2<*>,
) : (A.R0_2, P.o_2, Int) -> Unit {
    override fun invoke(
        rowScope: A.R0_2,
        composer: P.o_2,
        changed: Int,
    ) {
        // With changed = 0x10 and composer.y() true, the row is skipped via composer.M(); any
        // value whose masked bits are not 16 always draws.
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            // Stored values are compared with === against this marker; finding it means nothing
            // has been stored yet in that group.
            val empty = P.k_2.b

            // Search button; the icon is built once and cached
            var searchIcon = M.t_2.a
            // M.t_2.a caches the "Filled.Search" vector, so the path steps below run only while it
            // is null.
            if (searchIcon == null) {
                val builder = o0.e_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = i0.z0_2(i0.D_2.c)
                val fillType = i0.D0_2.c
                val path = o0.h_2()
                path.h(15.5f, 14.0f)
                path.e(-0.79f)
                path.g(-0.28f, -0.27f)
                path.b(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                path.b(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                path.i(3.0f, 5.91f, 3.0f, 9.5f)
                path.i(5.91f, 16.0f, 9.5f, 16.0f)
                path.c(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                path.g(0.27f, 0.28f)
                path.l(0.79f)
                path.g(5.0f, 4.99f)
                path.f(20.49f, 19.0f)
                path.g(-4.99f, -5.0f)
                path.a()
                path.h(9.5f, 14.0f)
                path.b(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                path.i(7.01f, 5.0f, 9.5f, 5.0f)
                path.i(14.0f, 7.01f, 14.0f, 9.5f)
                path.i(11.99f, 14.0f, 9.5f, 14.0f)
                path.a()
                o0.e_2.a(builder, path.a, fill, fillType)
                searchIcon = builder.b()
                M.t_2.a = searchIcon
            }
            val searchDescription = W8.h_2.P(2131952109, composer)
            // Each remembered lambda sits between composer.R with its own key and
            // composer.q(false). Reading with H and storing with b0 must stay inside that pair,
            // and the keys must stay distinct.
            composer.R(-975422798)
            val searchChanged = composer.f(navigationCallback)
            var searchClick = composer.H()
            // The lambda captures navigationCallback, so it is rebuilt when composer.f reports
            // that callback changed; otherwise a stale lambda would keep calling the old one.
            if (searchChanged || searchClick === empty) {
                // The search, places and map buttons all use TopAppBarActionLambda and differ only
                // in the integer: 1, 2, and 3 plus 4 for the map's second action.
                searchClick = TopAppBarActionLambda(1, navigationCallback)
                composer.b0(searchClick)
            }
            composer.q(false)
            c2_2.i(searchIcon, searchDescription, searchClick as () -> Unit, null, composer, 0, 8)

            // Menu face button; its painter follows the expanded state
            val facePainter = o3.f_2.J(if (isExpanded.value) 2131230948 else 2131230947, composer, 0)
            val faceDescription = W8.h_2.P(2131952131, composer)
            composer.R(-975409136)
            // This uses or rather than ||, so composer.f runs for both callbacks on every pass;
            // with ||, a true first result would skip the second call.
            val faceChanged = composer.f(onMenuClick) or composer.f(navigationCallback)
            var faceClick = composer.H()
            if (faceChanged || faceClick === empty) {
                faceClick = I7.j_2(onMenuClick, navigationCallback, isMenuOpen, 4)
                composer.b0(faceClick)
            }
            composer.q(false)
            c2_2.h(
                facePainter,
                faceDescription,
                faceClick as () -> Unit,
                o2_2.g0(b0.m_2.i, 4, null, MainScreenComposables.showcaseTargetSix),
                null,
                0.0f,
                composer,
                0,
                48
            )

            // Dropdown menu shown while the menu state is open
            val menuOpen = isMenuOpen.value
            composer.R(-975386048)
            var dismissMenu = composer.H()
            // Unlike the click lambdas, dismissMenu is built only when nothing is stored, since it
            // captures just isMenuOpen and the constant 8.
            if (dismissMenu === empty) {
                dismissMenu = StateUpdateLambda(isMenuOpen, 8)
                composer.b0(dismissMenu)
            }
            composer.q(false)
            // The dropdown's first argument is the value read from isMenuOpen. Its content is
            // wrapped by X.i_2.c under key 1778853523.
            o3.f_2.c(
                menuOpen,
                dismissMenu as () -> Unit,
                null,
                0L,
                null,
                null,
                X.i_2.c(
                    1778853523,
                    MainMenuDropdownContent(
                        menuContent,
                        navigationCallback,
                        isExpanded,
                        selectedPlace,
                        isMenuOpen,
                        selectedTrack
                    ),
                    composer
                ),
                composer,
                1572912
            )

            // My places and tracks button
            var starIcon = N.c_2.a
            // N.c_2.a caches the "Outlined.StarBorder" vector the same way as the other icons.
            if (starIcon == null) {
                val builder = o0.e_2("Outlined.StarBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = i0.z0_2(i0.D_2.c)
                val fillType = i0.D0_2.c
                val path = o0.h_2()
                path.h(22.0f, 9.24f)
                path.g(-7.19f, -0.62f)
                path.f(12.0f, 2.0f)
                path.f(9.19f, 8.63f)
                path.f(2.0f, 9.24f)
                path.g(5.46f, 4.73f)
                path.f(5.82f, 21.0f)
                path.f(12.0f, 17.27f)
                path.f(18.18f, 21.0f)
                path.g(-1.63f, -7.03f)
                path.f(22.0f, 9.24f)
                path.a()
                path.h(12.0f, 15.4f)
                path.g(-3.76f, 2.27f)
                path.g(1.0f, -4.28f)
                path.g(-3.32f, -2.88f)
                path.g(4.38f, -0.38f)
                path.f(12.0f, 6.1f)
                path.g(1.71f, 4.04f)
                path.g(4.38f, 0.38f)
                path.g(-3.32f, 2.88f)
                path.g(1.0f, 4.28f)
                path.f(12.0f, 15.4f)
                path.a()
                o0.e_2.a(builder, path.a, fill, fillType)
                starIcon = builder.b()
                N.c_2.a = starIcon
            }
            val placesDescription = W8.h_2.P(2131952110, composer)
            composer.R(-975302627)
            val placesChanged = composer.f(navigationCallback)
            var placesClick = composer.H()
            if (placesChanged || placesClick === empty) {
                placesClick = TopAppBarActionLambda(2, navigationCallback)
                composer.b0(placesClick)
            }
            composer.q(false)
            // The showcase modifier is wrapped by a_2.a with "mainTopAppBar:myPlacesAndTracks";
            // the map button uses "mainTopAppBar:selectMap" in the same way.
            c2_2.i(
                starIcon,
                placesDescription,
                placesClick as () -> Unit,
                androidx.compose.ui.platform.a_2.a(
                    o2_2.g0(b0.m_2.i, 3, null, MainScreenComposables.showcaseTargetSeven),
                    "mainTopAppBar:myPlacesAndTracks"
                ),
                composer,
                0,
                0
            )

            // Map selection button with a second action
            val mapPainter = o3.f_2.J(2131230922, composer, 6)
            val mapDescription = W8.h_2.P(2131952129, composer)
            val mapModifier = androidx.compose.ui.platform.a_2.a(
                o2_2.g0(b0.m_2.i, 2, null, MainScreenComposables.showcaseTargetEight),
                "mainTopAppBar:selectMap"
            )
            composer.R(-975277354)
            val mapChanged = composer.f(navigationCallback)
            var mapClick = composer.H()
            if (mapChanged || mapClick === empty) {
                mapClick = TopAppBarActionLambda(3, navigationCallback)
                composer.b0(mapClick)
            }
            composer.q(false)
            // The map button's second lambda, built with 4, goes in c2_2.h's fifth argument. The
            // face button passes null there, and 0.0f where this call passes 1.0f.
            composer.R(-975274945)
            val mapSecondChanged = composer.f(navigationCallback)
            var mapSecondAction = composer.H()
            if (mapSecondChanged || mapSecondAction === empty) {
                mapSecondAction = TopAppBarActionLambda(4, navigationCallback)
                composer.b0(mapSecondAction)
            }
            composer.q(false)
            c2_2.h(
                mapPainter,
                mapDescription,
                mapClick as () -> Unit,
                mapModifier,
                mapSecondAction as () -> Unit,
                1.0f,
                composer,
                196608,
                0
            )
        }
    }
}
