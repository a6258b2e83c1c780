/*
 * Computes an HMAC-SHA1 of a text under a password. The key is padded to one 64-byte block, XORed
 * with the inner and outer pad constants, and hashed twice.
 */
package unnamed;

class HmacUtil {

    private HmacUtil() { }

    /**
     * HMAC-SHA1 with a 64-byte block. A password over 64 bytes is replaced by its SHA-1
     * digest first.
     */
    static byte[] hmac(final String text, final String password) {
        final byte[] ipad = new byte[64];
        final byte[] opad = new byte[64];

        // Lengths and contents use the platform default charset, both here and for the text below.
        int passwordLength = password.getBytes().length;
        final byte[] passwordBlock = new byte[64];
        final Sha1Digest messageDigest = new Sha1Digest();
        if (passwordLength > 64) {
            final byte[] buffer = messageDigest.digest(password.getBytes());
            passwordLength = buffer.length;
            for (int i = 0; i < passwordLength; ++i) {
                passwordBlock[i] = buffer[i];
            }
        } else {
            final byte[] buffer = password.getBytes();
            for (int i = 0; i < buffer.length; ++i) {
                passwordBlock[i] = buffer[i];
            }
        }
        // Zero-fills the key to the full block. After hashing a long key, this pads its 20 digest
        // bytes up to 64.
        for (int i = passwordLength; i < 64; ++i) {
            passwordBlock[i] = 0x00;
        }
        for (int i = 0; i < 64; ++i) {
            ipad[i] = (byte)(passwordBlock[i] ^ 0x36);
            opad[i] = (byte)(passwordBlock[i] ^ 0x5c);
        }
        // The inner hash covers ipad followed by the text; the outer hash covers opad followed by
        // that inner digest.
        final byte[] buffer = concat(ipad, text.getBytes());
        final byte[] digest = messageDigest.digest(buffer);
        return messageDigest.digest(concat(opad, digest));
    }

    private static byte[] concat(final byte[] first, final byte[] second) {
        final byte[] result = new byte[first.length + second.length];
        for (int i = 0; i < first.length; ++i) {
            result[i] = first[i];
        }
        for (int i = 0; i < second.length; ++i) {
            result[first.length + i] = second[i];
        }
        return result;
    }
}
