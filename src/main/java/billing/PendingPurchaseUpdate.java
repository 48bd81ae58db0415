/*
 * Value object pairing a purchase token with a list of product IDs; equality, hashing and text all
 * use both fields.
 */
package billing;

import java.util.ArrayList;


public final class PendingPurchaseUpdate {
    /**
     * Compared with ArrayList.equals, so the same IDs in a different order make two updates
     * unequal.
     */
    public final ArrayList productIds;
    public final String purchaseToken;

    public PendingPurchaseUpdate(String purchaseToken, ArrayList productIds) {
        this.productIds = productIds;
        this.purchaseToken = purchaseToken;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        {
            if (!(other instanceof PendingPurchaseUpdate)) {
                return false;
            }
        }
        PendingPurchaseUpdate update = (PendingPurchaseUpdate) other;
        // Both fields are dereferenced with no null check, so equals and hashCode need non-null
        // fields or they throw NullPointerException.
        if (!this.productIds.equals(update.productIds)) {
            return false;
        }
        if (!this.purchaseToken.equals(update.purchaseToken)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        // Example: a list hash of 5 and a token hash of 2 give 5 * 31 + 2 = 157; equal updates
        // always hash alike because both methods read the same two fields.
        int hash = this.productIds.hashCode() * 31;
        return hash + this.purchaseToken.hashCode();
    }

    public final String toString() {
        StringBuilder builder = (new StringBuilder("PendingPurchaseUpdate(productIds=")).append(this.productIds).append(", purchaseToken=");
        return builder.append(this.purchaseToken).append(")").toString();
    }
}
