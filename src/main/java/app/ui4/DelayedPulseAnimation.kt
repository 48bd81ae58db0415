package app.ui4

import r9.A_2

suspend fun delayedPulseAnimation(delaySeconds: Int, animatable: v.d_2) {
    val millis: Long = delaySeconds * 1000L;
    A_2.h(millis);
    val duration: Int = 2000;
    val animator: v.K_2 = c6.s_2.D(c6.s_2.J(duration, 0, v.F_2.c, 2), 1, 4);
    animatable.c(1.0f, animator, null, 12);
}
