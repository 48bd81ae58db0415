/*
 * Base for items owned by a BillingResult, with a consumed flag that starts false and that
 * markConsumed sets to true.
 */
package billing;

public abstract class Ticket {
    public boolean consumed;
    public final BillingResult owner;

    public Ticket(BillingResult owner) {
        super();
        this.owner = owner;
    }

    public final boolean isConsumed() {
        return this.consumed;
    }

    public final BillingResult getOwner() {
        return this.owner;
    }

    public final void markConsumed() {
        this.consumed = true;
    }
}
