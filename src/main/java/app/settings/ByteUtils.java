/*
 * Static byte helpers for uppercase hex, URL-safe unpadded Base64, UTF-8 decoding and bytewise
 * XOR. Text-to-bytes conversion and Base64 decoding are handed to ByteCodec.
 */
package app.settings;

import android.util.Base64;

import java.util.ArrayList;

public abstract class ByteUtils {
   public static final char[] HEX_CHARS;

   public static final String toHex(byte[] bytes) {
      StringBuffer result = new StringBuffer();
      byte[] source = bytes;
      int length = source.length;

      for(int index = 0; index < length; ++index) {
         byte element = source[index];
         char[] hexChars = HEX_CHARS;
         // Masking the sign-extended byte keeps the high nibble non-negative. For example, byte
         // 0xAB (-85) gives 10, which is 'A', and then 11, which is 'B', so "AB" is appended.
         int high = element & 240;
         StringBuffer buffer = result;
         buffer.append(hexChars[high >>> 4]);
         buffer.append(hexChars[element & 15]);
      }

      String hex = result.toString();
      return hex;
   }

   public static final byte[] toBytes(String text) {
      return ByteCodec.toBytes(text);
   }

   public static final byte[] decodeBase64(String text) {
      return ByteCodec.decode(text);
   }

   public static final String toUtf8String(byte[] bytes) {
      // Malformed UTF-8 sequences become replacement characters instead of raising an error.
      return new String(bytes, kotlin.text.Charsets.UTF_8);
   }

   public static final String toBase64(byte[] bytes) {
      // 11 = NO_PADDING | NO_WRAP | URL_SAFE
      String encoded = Base64.encodeToString(bytes, 11);
      return encoded;
   }

   public static final byte[] xor(byte[] bytes, byte[] other) {
      ArrayList list;
      try {
         list = new ArrayList();
         byte[] source = bytes;
         int length = bytes.length;

         for(int index = 0; index < length; ++index) {
            // Only bytes.length positions are combined, and extra bytes of other are ignored. A
            // shorter or null other, or a null bytes, throws inside the try and yields an empty
            // array.
            list.add((byte)(source[index] ^ other[index]));
         }

         return c2.m_2.h1(list);
      } catch (Exception e) {
         return new byte[0];
      }
   }

   static {
      char[] chars = "0123456789ABCDEF".toCharArray();
      HEX_CHARS = chars;
   }
}
