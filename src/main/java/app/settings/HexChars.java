/*
 * Holds the sixteen uppercase hexadecimal digit characters, each stored at the index of its value.
 */
package app.settings;

public abstract class HexChars {
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
