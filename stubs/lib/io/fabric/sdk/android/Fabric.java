// Stand-in for Fabric: starting kits only logs a line; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.d("Fabric", "with " + kits.length + " kit(s)");
    }
}
