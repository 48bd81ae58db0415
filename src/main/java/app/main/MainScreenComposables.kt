/*
 * Holds composable lambdas for the main screen: three showcase targets, a menu icon and a host
 * screen. Each showcase target passes its own pair of ints to o0_2.e. showcaseTargetSix, Seven and
 * Eight are attached to the top app bar buttons in MainTopAppBarContent. Every lambda runs a skip
 * test on its changed bits before drawing.
 */
package app.main

import K.o0_2

object MainScreenComposables {
    /**
     * Each showcase target ignores its A.t_2 receiver. It skips only when changed masked with 0x11
     * equals 16 and composer.y() is true.
     */
    @JvmField
    val showcaseTargetFive = X.a_2(
        false,
        -1551252489
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952395, null, 2131952394, composer, 390)
        }
    }

    /**
     * menuIcon has no receiver, so its skip test masks with 3: changed = 2 can skip, while changed
     * = 3 always draws.
     */
    @JvmField
    val menuIcon = X.a_2(
        false,
        -1542031655
    ) { composer: P.o_2, changed: Int ->
        if ((changed and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            // The menu icon is built once and cached
            var menuVector = M.n_2.a
            // M.n_2.a is a shared cache. When it is null, the 24 by 24 "Filled.Menu" vector is
            // built from the path below and stored back, so later compositions reuse that
            // instance.
            if (menuVector == null) {
                val builder = o0.e_2("Filled.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = i0.z0_2(i0.D_2.c)
                val fillType = i0.D0_2.c
                val path = o0.h_2()
                path.h(3.0f, 18.0f)
                path.e(18.0f)
                path.l(-2.0f)
                path.f(3.0f, 16.0f)
                path.l(2.0f)
                path.a()
                path.h(3.0f, 13.0f)
                path.e(18.0f)
                path.l(-2.0f)
                path.f(3.0f, 11.0f)
                path.l(2.0f)
                path.a()
                path.h(3.0f, 6.0f)
                path.l(2.0f)
                path.e(18.0f)
                path.f(21.0f, 6.0f)
                path.f(3.0f, 6.0f)
                path.a()
                o0.e_2.a(builder, path.a, fill, fillType)
                menuVector = builder.b()
                M.n_2.a = menuVector
            }
            K.Z0_2.b(
                menuVector,
                W8.h_2.P(2131952007, composer),
                androidx.compose.foundation.layout.d_2.d(b0.m_2.i, X5.d_2.a(X5.a_2.a, composer).f),
                0L,
                composer,
                0,
                8
            )
        }
    }

    @JvmField
    val showcaseTargetSix = X.a_2(
        false,
        1088990437
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952405, null, 2131952404, composer, 390)
        }
    }

    @JvmField
    val showcaseTargetSeven = X.a_2(
        false,
        -309495873
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952400, null, 2131952399, composer, 390)
        }
    }

    @JvmField
    val showcaseTargetEight = X.a_2(
        false,
        -240862393
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952398, null, 2131952397, composer, 390)
        }
    }

    val MainScreenHost = { composer: P.o_2, changed: Int ->
        if ((changed and 3) == 2 && composer.y()) {
            composer.M()
        } else {
            composer.R(1254216647)
            var action = composer.H()
            val empty = P.k_2.b
            if (action === empty) {
                action = A7.k1_2(28)
                composer.b0(action)
            }
            var callback = b2.c_2.h(composer, false, 1254219505)
            if (callback === empty) {
                callback = B6.b_2(15)
                composer.b0(callback)
            }
            // The group opened with R(1254216647) is closed only after both values are settled,
            // and then both are handed to ca.A_2.e.
            composer.q(false)
            ca.A_2.e(action as () -> Unit, null, callback as (Any?) -> Unit, composer, 390)
        }
    }
}
