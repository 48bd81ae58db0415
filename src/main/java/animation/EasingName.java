/*
 * Holds a fixed list of four easing names; every instance's name, and so its string form, is
 * "identity".
 */
package animation;

public class EasingName {
    static {
        new EasingName();
    }

    public static final String[] NAMES = {
            "standard", "accelerate", "decelerate", "linear",
    };
    public final String name;

    public EasingName() {
        name = "identity";
    }

    @Override
    public final String toString() {
        return name;
    }
}
