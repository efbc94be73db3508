/*
 * Receives the result of one asynchronous IM call: success, or failure with code and text.
 */
package com.zalvonix.honey.live.control.im_ctrl;

public interface IMFeedback {
	void onSuccess();
	
	void onFail(int errCode, String errDesc);
}
