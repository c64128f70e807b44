// Stand-in for the okgo library (com.lzy.okgo): the answer handed to a callback.
package com.lzy.okgo.model;

/**
 * The response body text, or null when nothing was received.
 */
public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
