// Stand-in for Glide's RequestManager: holds default options and starts loads.
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    private RequestOptions options = new RequestOptions();

    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url, options);
    }
}
