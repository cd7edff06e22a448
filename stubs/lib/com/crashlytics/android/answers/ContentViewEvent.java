// Stand-in for the Crashlytics Answers content view event: a name, a type and an id.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    String name;
    String type;
    String id;

    public ContentViewEvent putContentName(String name) {
        this.name = name;
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        this.type = type;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        this.id = id;
        return this;
    }
}
