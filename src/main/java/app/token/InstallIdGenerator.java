package app.token;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class InstallIdGenerator {
    /**
     * The first byte's high nibble becomes 0111, so the first Base64 character is always c, d, e
     * or f.
     */
    public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    /**
     * 17 bytes encode to 23 unpadded characters. Keeping 22 keeps 132 bits, so of the spare byte
     * only its high nibble survives, which is the first byte's original high nibble.
     */
    public static String generateInstallId() {
        UUID uuid = UUID.randomUUID(); // Generates a v4 (random) UUID

        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]); // 16 bytes for the UUID plus one spare byte
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());

        byte[] uuidBytes = buffer.array();
        uuidBytes[16] = uuidBytes[0]; // Keep a copy of the original first byte in the spare byte

        // Overwrite the high nibble of the first byte with the version bits
        uuidBytes[0] = (byte) ((uuidBytes[0] & LOW_NIBBLE_MASK) | VERSION_BITS);

        // URL-safe Base64 without padding or line breaks
        String id = new String(Base64.encode(uuidBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                Charset.defaultCharset());

        // Keep the first 22 characters
        return id.substring(0, 22);
    }
}
