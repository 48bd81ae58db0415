/*
 * Concrete Ticket with no extra state; it hands its owner to Ticket.
 */
package billing;

public final class Subscription extends Ticket {
    public Subscription(BillingResult owner) {
        super(owner);
    }
}
