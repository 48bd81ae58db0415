package app.productlist.ui;

import java.util.ArrayList;

public final class ProductListUiData {
    public final boolean plusSubscriptionActive;
    public final boolean propertyBoundariesSubscriptionActive;
    public final ArrayList ownedInAppProductIds;

    public ProductListUiData(
            ArrayList ownedInAppProductIds,
            boolean plusSubscriptionActive,
            boolean propertyBoundariesSubscriptionActive) {
        this.plusSubscriptionActive = plusSubscriptionActive;
        this.propertyBoundariesSubscriptionActive = propertyBoundariesSubscriptionActive;
        this.ownedInAppProductIds = ownedInAppProductIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ProductListUiData)) {
            return false;
        } else {
            ProductListUiData other = (ProductListUiData) obj;
            if (this.plusSubscriptionActive != other.plusSubscriptionActive) {
                return false;
            } else if (this.propertyBoundariesSubscriptionActive != other.propertyBoundariesSubscriptionActive) {
                return false;
            } else {
                return this.ownedInAppProductIds.equals(other.ownedInAppProductIds);
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.plusSubscriptionActive ? 1231 : 1237;
        hash = hash * 31 + (this.propertyBoundariesSubscriptionActive ? 1231 : 1237);
        return hash * 31 + this.ownedInAppProductIds.hashCode();
    }

    @Override
    public final String toString() {
        return "ProductListUiData(plusSubscriptionActive="
                + this.plusSubscriptionActive
                + ", propertyBoundariesSubscriptionActive="
                + this.propertyBoundariesSubscriptionActive
                + ", ownedInAppProductIds="
                + this.ownedInAppProductIds
                + ")";
    }
}
