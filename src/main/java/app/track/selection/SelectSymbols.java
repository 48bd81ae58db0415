/*
 * Five kotlinx.coroutines Symbol constants, each a distinct object created once when the class
 * loads. The strings passed to them serve only as names.
 */
package app.track.selection;

import kotlinx.coroutines.internal.Symbol;

public abstract class SelectSymbols {
    public static final Symbol CANCELLED_STATE = new Symbol("STATE_CANCELLED");
    public static final Symbol COMPLETED_STATE = new Symbol("STATE_COMPLETED");
    public static final Symbol NO_RESULT_STATE = new Symbol("NO_RESULT");
    public static final Symbol PARAM_CLAUSE_0_STATE = new Symbol("PARAM_CLAUSE_0");
    public static final Symbol REG_STATE = new Symbol("STATE_REG");
}
