// Stand-in for Crashlytics Answers: events are written to the log only.
package com.crashlytics.android.a;

import android.util.Log;

public class b_2 {

    private static final b_2 instance = new b_2();

    // getInstance.
    public static b_2 c() {
        return instance;
    }

    // Logs a content view.
    public void a(m event) {
        Log.d("Answers", "content view: name=" + event.name + ", type=" + event.type + ", id=" + event.id);
    }
}
