/*
 * Declares three fixed integer identifiers as compile-time constants in a class with no instances.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag = 2131362111;
    public static final int special_effects_controller_view_tag = 2131362550;
    public static final int visible_removing_fragment_view_tag = 2131362705;

    /**
     * Private, so code can only reach the static constants.
     */
    private R$id() {
    }
}
