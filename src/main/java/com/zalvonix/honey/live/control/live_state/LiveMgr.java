/*
 * Sends live-room status updates to the server on a background thread via AsyncExecutor. The group
 * and room ids and the result listener are fixed at construction. updateLive reports to the
 * listener, while livechange sends without reporting.
 */
package com.zalvonix.honey.live.control.live_state;

import android.util.Log;

import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;

public class LiveMgr {
    private String mGrpId;
    private String mRoomId;
    private IResult mRsltListener;
    private String TAG = LiveMgr.class.getName();


    /**
     * Any argument may be null; a null rslt makes updateLive discard its outcome.
     */
    public LiveMgr(String grpid, String rid, IResult rslt) {
        mGrpId = grpid;
        mRoomId = rid;
        mRsltListener = rslt;
    }

    /**
     * Listener callbacks run on the background thread, not the caller's thread, so a UI listener
     * must switch threads itself.
     */
    public void updateLive() {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // A thrown exception skips the result checks and reaches the catch, which
                    // reports errno -1 with the exception message.
                    Result rlt = AppHttpRequest.updateLive(mGrpId, mRoomId);

                    // Only result_errno 200 counts as success. Any other code goes to onFail with
                    // the server's message; a missing result goes to onFail with -1.
                    if(rlt != null && rlt.result_errno == 200) {
                        if(mRsltListener != null) {
                            mRsltListener.onSucc(rlt.object);
                        }
                    } else {
                        if(mRsltListener != null) {
                            mRsltListener.onFail(rlt != null ? rlt.result_errno : -1,
                                    rlt != null ? rlt.result_msg : null);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                    if(mRsltListener != null) {
                        mRsltListener.onFail(-1, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends mRoomId and isbank unchanged with a null third argument, and ignores the result.
     * Failures are only logged and never reach mRsltListener.
     */
    public void livechange(final int isbank) {
        AsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AppHttpRequest.livechange(mRoomId, isbank, null);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }
            }
        });
    }
}
