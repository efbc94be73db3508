// Stand-in for QQ open SDK: listener of a sign-in or open API call.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
