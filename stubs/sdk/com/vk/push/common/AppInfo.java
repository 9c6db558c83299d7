// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.common;

/** The client app as the push host knows it: package name and public key. */
public final class AppInfo {
    public final String packageName;
    public final String pubKey;

    public AppInfo(String packageName, String pubKey) {
        this.packageName = packageName;
        this.pubKey = pubKey;
    }
}
