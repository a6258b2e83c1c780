/*
 * Computes a SHA-1 hash of a byte array. digest resets the five-word state, pad extends the
 * message to whole 64-byte blocks, each block is split into sixteen big-endian words that compress
 * mixes into the state, and digest then writes the state out as 20 bytes. state and words are
 * instance fields reused by each call, so one instance handles one digest at a time.
 */
package unnamed;

class Sha1Digest {
   private final int[] initState = {0x67452301, 0xEFCDAB89, 0x98BADCFE,
         0x10325476, 0xC3D2E1F0};
   private int[] state;
   private int[] words;

   Sha1Digest() {
      this.state = new int[5];
      this.words = new int[80];
   }

   /**
    * Rotates left; shift must be between 1 and 31, and only 1, 5 and 30 are used.
    */
   private int Rot(int x, int shift) {
      return (x << shift) | (x >>> 32 - shift);
   }

   /**
    * Takes bits of c where b is 1 and bits of d where b is 0; used in rounds 0 to 19.
    */
   private int ch(int b, int c, int d) {
      return (b & c) | (~b & d);
   }

   /**
    * Reads four bytes as one big-endian int; the & 255 stops negative bytes from sign-extending.
    */
   private int pack32(byte[] message, int offset) {
      return (message[offset] & 255) << 24
            | (message[offset + 1] & 255) << 16
            | (message[offset + 2] & 255) << 8 | message[offset + 3] & 255;
   }

   private void compress() {
      // Expands the 16 block words into 80, each new word being the rotated XOR of four earlier
      // ones.
      for (int i = 16; i <= 79; ++i) {
         this.words[i] = this.Rot(this.words[i - 3]
               ^ this.words[i - 8]
               ^ this.words[i - 14]
               ^ this.words[i - 16], 1);
      }

      int[] work = new int[5];

      int temp;

      for (int i = 0; i < work.length; ++i) {
         work[i] = this.state[i];
      }

      // Four groups of 20 rounds, each with its own mixing function and SHA-1 round constant; the
      // negative literals are those constants written as signed ints.
      for (int i = 0; i <= 19; ++i) {
         temp = this.Rot(work[0], 5)
               + this.ch(work[1], work[2], work[3]) + work[4]
               + this.words[i] + 1518500249;
         work[4] = work[3];
         work[3] = work[2];
         work[2] = this.Rot(work[1], 30);
         work[1] = work[0];
         work[0] = temp;
      }

      for (int i = 20; i <= 39; ++i) {
         temp = this.Rot(work[0], 5)
               + this.parity(work[1], work[2], work[3]) + work[4]
               + this.words[i] + 1859775393;
         work[4] = work[3];
         work[3] = work[2];
         work[2] = this.Rot(work[1], 30);
         work[1] = work[0];
         work[0] = temp;
      }

      for (int i = 40; i <= 59; ++i) {
         temp = this.Rot(work[0], 5)
               + this.maj(work[1], work[2], work[3]) + work[4]
               + this.words[i] - 1894007588;
         work[4] = work[3];
         work[3] = work[2];
         work[2] = this.Rot(work[1], 30);
         work[1] = work[0];
         work[0] = temp;
      }

      for (int i = 60; i <= 79; ++i) {
         temp = this.Rot(work[0], 5)
               + this.parity(work[1], work[2], work[3]) + work[4]
               + this.words[i] - 899497514;
         work[4] = work[3];
         work[3] = work[2];
         work[2] = this.Rot(work[1], 30);
         work[1] = work[0];
         work[0] = temp;
      }

      // Adds the block result into the running state; int overflow gives the required addition mod
      // 2^32.
      for (int i = 0; i < work.length; ++i) {
         this.state[i] += work[i];
      }

      // Leaves words zeroed for the next block, where only entries 0 to 15 are refilled from the
      // data.
      for (int old = 0; old < this.words.length; ++old) {
         this.words[old] = 0;
      }

   }

   private void unpack32(int word, byte[] out, int offset) {
      out[offset] = (byte) (word >>> 24);
      out[offset + 1] = (byte) (word >>> 16);
      out[offset + 2] = (byte) (word >>> 8);
      out[offset + 3] = (byte) word;
   }

   private int parity(int b, int c, int d) {
      return b ^ c ^ d;
   }

   private int update(byte[] data) {
      // The state is reset first, so each digest call hashes its message from scratch.
      System.arraycopy(this.initState, 0, this.state, 0, this.initState.length);
      byte[] block = this.pad(data);
      int blocks = block.length / 64;

      for (int i = 0; i < blocks; ++i) {
         for (int w = 0; w < 16; ++w) {
            this.words[w] = this.pack32(block, i * 64 + w * 4);
         }

         this.compress();
      }

      return 20;
   }

   private int maj(int u, int v, int w) {
      return u & v | u & w | v & w;
   }

   /**
    * Appends a 0x80 byte, zeros and the 64-bit big-endian bit length so the total is a multiple of
    * 64. A 3-byte message gets 52 zeros and becomes 64 bytes; a 60-byte message leaves too little
    * room, so 59 zeros give 128 bytes.
    */
   private byte[] pad(byte[] message) {
      int length = message.length;
      int remainder = length % 64;
      int zeros;
      int total;
      if (remainder < 56) {
         zeros = 55 - remainder;
         total = length - remainder + 64;
      } else if (remainder == 56) {
         zeros = 63;
         total = length + 8 + 64;
      } else {
         zeros = 63 - remainder + 56;
         total = length + 64 - remainder + 64;
      }

      byte[] block = new byte[total];
      System.arraycopy(message, 0, block, 0, length);
      // -128 is the byte 0x80, the single marker bit after the data.
      block[length] = -128;
      int used = length + 1;

      for (int i = 0; i < zeros; ++i) {
         block[used++] = 0;
      }

      // The length in bits is computed as a long so messages over 256 MB do not overflow.
      long bits = (long) length * 8L;
      byte b1 = (byte) ((int) (255L & bits));
      byte b2 = (byte) ((int) ((bits >> 8) & 255L));
      block[used++] = (byte) ((int) (bits >> 56));
      block[used++] = (byte) ((int) ((bits >> 48) & 255L));
      block[used++] = (byte) ((int) ((bits >> 40) & 255L));
      block[used++] = (byte) ((int) ((bits >> 32) & 255L));
      block[used++] = (byte) ((int) ((bits >> 24) & 255L));
      block[used++] = (byte) ((int) ((bits >> 16) & 255L));
      block[used++] = b2;
      block[used++] = b1;
      return block;
   }

   byte[] digest(byte[] message) {
      this.update(message);
      byte[] digest = new byte[20];

      // Each state word is written big-endian, giving 20 bytes.
      for (int i = 0; i < this.state.length; ++i) {
         this.unpack32(this.state[i], digest, i * 4);
      }

      return digest;
   }
}
