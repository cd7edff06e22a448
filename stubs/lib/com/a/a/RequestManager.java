// Stand-in for Glide's RequestManager: holds default options and starts loads.
package com.a.a;

import com.a.a.g.e;

public class RequestManager {

    private e options = new e();

    // applyDefaultRequestOptions.
    public RequestManager b(e options) {
        this.options = options;
        return this;
    }

    // load(url).
    public RequestBuilder a(String url) {
        return new RequestBuilder(url, options);
    }
}
