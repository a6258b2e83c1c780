/*
 * Static helper that turns bytes into a hex string; the private constructor blocks instances.
 */
package unnamed;

class HexEncoder {
	private HexEncoder() {
	}

	/**
	 * Two lowercase hex digits per byte.
	 */
	static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Masking with 15 drops the sign bits, so byte -1 (0xff) gives "ff".
			sb.append(Character.forDigit((data[i] >> 4) & 15, 16));
			sb.append(Character.forDigit(data[i] & 15, 16));
		}
		return sb.toString();
	}
}
