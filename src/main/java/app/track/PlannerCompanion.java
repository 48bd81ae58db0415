/*
 * Holds no state; the int constructor only delegates to the private one.
 */
package app.track;

public final class PlannerCompanion {

    private PlannerCompanion() {
    }

    public /* synthetic */ PlannerCompanion(int i) {
        this();
    }
}
