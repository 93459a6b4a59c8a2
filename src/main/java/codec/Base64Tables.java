/*
 * Fills both arrays at class load: A–Z take 0–25, a–z 26–51, 0–9 52–61, '+' 62 and '/' 63, and the
 * reverse table is inverted from that order.
 */
package codec;

/** Standard Base64 alphabet and its reverse lookup table (-1 marks invalid characters). */
public abstract class Base64Tables {
   public static final char[] ALPHABET = new char[64];
   public static final byte[] DECODE_TABLE;

   static {
      char c = 'A';

      int i;
      for (i = 0; c <= 'Z'; ) {
         ALPHABET[i++] = c;
         ++c;
      }
      for (c = 'a'; c <= 'z'; ) {
         ALPHABET[i++] = c;
         ++c;
      }
      for (c = '0'; c <= '9'; ) {
         ALPHABET[i++] = c;
         ++c;
      }
      ALPHABET[i++] = '+';
      ALPHABET[i++] = '/';

      // Only codes 0–127 fit, so a char must be range-checked before lookup; 'a', for example,
      // maps back to 26.
      DECODE_TABLE = new byte[128];
      for (i = 0; i < DECODE_TABLE.length; ++i) {
         DECODE_TABLE[i] = -1;
      }
      for (i = 0; i < 64; ++i) {
         DECODE_TABLE[ALPHABET[i]] = (byte) i;
      }
   }
}
