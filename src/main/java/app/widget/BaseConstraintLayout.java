package app.widget;

import app.adapter.ItemView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Parent class for common properties and behaviour of ConstraintLayout subclasses.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements ItemView {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Only subclasses can call this; it passes no context or attributes to ConstraintLayout.
     */
    protected BaseConstraintLayout() {
        super(null, null);
    }
}
