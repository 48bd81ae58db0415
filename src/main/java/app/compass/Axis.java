/*
 * Immutable pair of integers with value equality, a matching hash and a readable text form.
 */
package app.compass;

import A.DaggerHelper;

public final class Axis {

    public final int x;

    public final int y;

    public Axis(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Axis)) {
            return false;
        }
        Axis axis = (Axis) obj;
        return this.x == axis.x && this.y == axis.y;
    }

    @Override
    public final int hashCode() {
        // Folds as 31 * x + y, since Integer.hashCode returns the int itself; Axis(1, 2) hashes to
        // 33 and Axis(2, 1) to 63, so swapped pairs stay apart.
        return Integer.hashCode(this.y) + (Integer.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        // The builder already holds the text up to "y="; the helper is handed y and the closing
        // parenthesis to finish it.
        return DaggerHelper.appendWithSuffix(new StringBuilder("Axis(x=").append(this.x).append(", y="), this.y, ")");
    }
}
