/*
 * Immutable float width and height with value equality and a hash built from the raw bits of both
 * fields.
 */
package app.geometry;

public final class Size2 {

	public final float width;

	public final float height;

	public Size2(float width, float height) {
		super();
		this.width = width;
		this.height = height;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof Size2)) {
			return false;
		}
		Size2 size2 = (Size2)object;
		// Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
		// the bit-based hashCode.
		if (Float.compare(width, size2.width) != 0) {
			return false;
		}
		if (Float.compare(height, size2.height) != 0) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int i = Float.floatToIntBits(width)*31;
		int i1 = Float.floatToIntBits(height);
		return i + i1;
	}

	@Override
	public String toString() {
		// The printed prefix is Size, not the class name.
		StringBuilder sb = new StringBuilder("Size(width=");
		sb.append(width);
		sb.append(", height=");
		sb.append(height);
		sb.append(")");
		return sb.toString();
	}
}
