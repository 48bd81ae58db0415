/*
 * Base for the model types. It holds one mutable enabled flag that starts false.
 */
package app.model2;

public abstract class Flagged {

    public boolean enabled = false;
}
