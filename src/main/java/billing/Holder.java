/*
 * Choice subclass carrying one BillingResult, readable through the public field or getValue.
 */
package billing;

public final class Holder extends Choice {
    public final BillingResult value;

    public Holder(BillingResult value) {
        super(0);
        this.value = value;
    }

    public final BillingResult getValue() {
        return this.value;
    }
}
