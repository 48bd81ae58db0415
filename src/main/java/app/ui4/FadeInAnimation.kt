package app.ui4

suspend fun fadeInAnimation(animatable: v.d_2) {
    animatable.e(0.0f);
    val repeatMode: v.y0_2 = c6.s_2.J(500, 0, v.F_2.a, 2);
    animatable.c(1.0f, repeatMode, null, 12);
}
