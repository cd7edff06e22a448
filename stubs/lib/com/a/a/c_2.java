// Stand-in for Glide's entry point: hands out request managers.
package com.a.a;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    // with(Activity).
    public static RequestManager a(Activity activity) {
        return new RequestManager();
    }

    // with(Context).
    public static RequestManager b(Context context) {
        return new RequestManager();
    }
}
