/*
 * Declares four more showcase target lambdas shaped like those in MainScreenComposables. Each
 * skips when changed masked with 0x11 equals 16 and composer.y() is true. Otherwise it calls
 * o0_2.e with its own pair of ints, null and 390.
 */
package app.main

import K.o0_2

object ShowcaseTargetComposables {
    /**
     * Only the X.a_2 key differs between targets; the first argument is false for all four.
     */
    @JvmField
    val showcaseTargetOne = X.a_2(
        false,
        -960351670
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952393, null, 2131952392, composer, 390)
        }
    }

    @JvmField
    val showcaseTargetTwo = X.a_2(
        false,
        -703035135
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952381, null, 2131952380, composer, 390)
        }
    }

    @JvmField
    val showcaseTargetThree = X.a_2(
        false,
        2117036569
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952391, null, 2131952390, composer, 390)
        }
    }

    @JvmField
    val showcaseTargetFour = X.a_2(
        false,
        971516779
    ) { _: A.t_2, composer: P.o_2, changed: Int ->
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.M()
        } else {
            o0_2.e(2131952389, null, 2131952388, composer, 390)
        }
    }
}
