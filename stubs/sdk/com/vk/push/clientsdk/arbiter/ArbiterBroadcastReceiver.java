// Stand-in of the VK push client SDK for this machine (no RuStore/VK host apps here).
package com.vk.push.clientsdk.arbiter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the push hosts' arbiter broadcasts; no host app sends them on this machine. */
public final class ArbiterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
