/*
 * Subclass of FloatingActionButton.Behavior that adds nothing and keeps all inherited behavior.
 */
package app.common;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabBehavior extends FloatingActionButton.Behavior {
}
