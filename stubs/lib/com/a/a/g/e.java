// Stand-in for Glide's RequestOptions: the placeholder and error drawables.
package com.a.a.g;

public class e {

    private int placeholder;
    private int error;

    // Placeholder drawable resource.
    public e a(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    // Error drawable resource.
    public e b(int resourceId) {
        error = resourceId;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }
}
