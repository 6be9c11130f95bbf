/* Stand-in for Tencent XG push (com.tencent.android.tpush.XGPushConfig): push settings; only the debug
 * switch, which turns on logging in this stand-in. Written for this project; not the library's code. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static volatile boolean debug;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
