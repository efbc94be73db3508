/*
 * Abstract contract for an IM session and its group chat: start and stop the login, create,
 * delete, join, attach to or quit a group, and read the current group id, with asynchronous
 * results reported through IMFeedback.
 */
package com.zalvonix.honey.live.control.im_ctrl;

import com.tencent.TIMConversation;
import com.tencent.TIMMessageListener;

public abstract class IMCtrl {
	public abstract void imStart(String identifier, String tlssig, IMFeedback fdbk);
	public abstract void imStop();
	
	public abstract void imCreateGrp(IMFeedback fdbk);
	public abstract void imDeleteGrp(String groupid, IMFeedback fdbk);
	public abstract void imJoinGrp(String groupiId, IMFeedback fdbk);
	public abstract TIMConversation imInitGrp(String groupId, TIMMessageListener msgList, IMFeedback fdbk);

    public abstract void imQuiteGrp(String groupid, TIMMessageListener msgList, IMFeedback fdbk);

    public abstract String getGrpId();
}
