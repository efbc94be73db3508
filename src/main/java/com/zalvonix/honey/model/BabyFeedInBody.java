/*
 * Carries a feed result, feed_status and need_shell, both as Strings mapped by fastjson
 * annotations on the getter and the setter.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class BabyFeedInBody extends InBody {
    private String feedStatus;
    private String needShell;

    @JSONField(name = "feed_status")
    public String getFeedStatus() {
        return feedStatus;
    }

    @JSONField(name = "feed_status")
    public void setFeedStatus(String feedStatus) {
        this.feedStatus = feedStatus;
    }

    /**
     * Stays null when the need_shell key is missing, so callers reading it must allow for null.
     */
    @JSONField(name = "need_shell")
    public String getNeedShell() {
        return needShell;
    }

    @JSONField(name = "need_shell")
    public void setNeedShell(String needShell) {
        this.needShell = needShell;
    }
}
