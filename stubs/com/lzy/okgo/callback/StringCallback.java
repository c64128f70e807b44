// Stand-in for the okgo library (com.lzy.okgo): callback receiving the body as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * onStart runs before sending; then onSuccess (2xx) or onError (other status or no answer),
 * then onFinish, all three on the main thread.
 */
public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
