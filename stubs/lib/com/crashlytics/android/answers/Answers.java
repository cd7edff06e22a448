// Stand-in for Crashlytics Answers: events are written to the log only.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.d("Answers", "content view: name=" + event.name + ", type=" + event.type + ", id=" + event.id);
    }
}
