package app.ui4

import J0.D0_2
import P.j0_2

class SwitchDismissCallback(
    val state: j0_2,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                val varOffset: Long = (state.value as V0.m_2).a;
                V0.m_2(varOffset);
            }
            1 -> {
                val result: D0_2 = o as D0_2;
                if (result.b.f > 1) {
                    state.value = false;
                };
                Unit;
            }
            else -> {
                val result: D0_2 = o as D0_2;
                if (result.b.f > 1) {
                    state.value = false;
                };
                Unit;
            }
        };
    }
}
