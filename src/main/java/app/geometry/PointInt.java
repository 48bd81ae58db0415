/*
 * Immutable pair of int coordinates with value equality, a hash built from both fields, and
 * component1 and component2 returning x and y.
 */
package app.geometry;


public final class PointInt {

	public final int x;

	public final int y;

	public PointInt(int x, int y) {
		super();
		this.x = x;
		this.y = y;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof PointInt)) {
			return false;
		}
		PointInt pointInt = (PointInt)object;
		if (x != pointInt.x) {
			return false;
		}
		if (y != pointInt.y) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hash is x times 31 plus y, so (1, 2) gives 33; large values overflow and wrap as int
		// arithmetic does.
		return x*31 + y;
	}

	@Override
	public String toString() {
		return "PointInt(x=" + x + ", y=" + y + ")";
	}

	public final int component1() {
		return x;
	}

	public final int component2() {
		return y;
	}
}
