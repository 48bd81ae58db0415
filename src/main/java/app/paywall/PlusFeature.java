/*
 * Value holder for one string resource id. equals, hashCode and toString use only that id, so
 * instances with the same id act as duplicates in sets and maps.
 */
package app.paywall;

public final class PlusFeature {
  public final int textResId;

  public PlusFeature(int textResId) {
    this.textResId = textResId;
  }

  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PlusFeature)) return false;
    PlusFeature that = (PlusFeature) other;
    return this.textResId == that.textResId;
  }

  public int hashCode() {
    return textResId;
  }

  public String toString() {
    return "PlusFeature(textResId=" + this.textResId + ")";
  }
}
