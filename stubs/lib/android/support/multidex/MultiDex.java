// Stand-in for the support library's MultiDex.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    // Does nothing: here all classes run in one JVM, so there are no secondary dex files to load.
    public static void install(Context context) {
    }
}
