// Stand-in for the Crashlytics Answers content view event: a name, a type and an id.
package com.crashlytics.android.a;

public class m {

    String name;
    String type;
    String id;

    // Content name.
    public m b(String name) {
        this.name = name;
        return this;
    }

    // Content type.
    public m c(String type) {
        this.type = type;
        return this;
    }

    // Content id.
    public m a(String id) {
        this.id = id;
        return this;
    }
}
