/*
 * Holds one LazySodiumAndroid instance in a final field set at construction.
 */
package app.settings;

import com.goterl.lazysodium.LazySodiumAndroid;

public final class SodiumHolder {
  public final LazySodiumAndroid sodium;
  
  public SodiumHolder(LazySodiumAndroid sodium) {
    this.sodium = sodium;
  }
}
