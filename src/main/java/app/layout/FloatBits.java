package app.layout;

public abstract class FloatBits {

  public static final Sentinel SENTINEL = new Sentinel(0);

  // Both halves hold the raw bits of NaN.
  public static final long NAN_PACKED = packFloats(Float.NaN, Float.NaN);

  // Packs the raw bits of a into the high half and those of b into the low half.
  public static long packFloats(float a, float b) {
    // The shift drops the sign-extended upper bits of a.
    long first = Float.floatToRawIntBits(a);
    // Without the mask, a negative b sign-extends into the high half. For example, -1f's bits
    // 0xBF800000 would become 0xFFFFFFFFBF800000.
    long second = Float.floatToRawIntBits(b) & 0xFFFFFFFFL;
    return first<<32 | second;
  }

}
