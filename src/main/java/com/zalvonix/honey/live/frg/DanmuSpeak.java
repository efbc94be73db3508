/*
 * Copies the content, name, face and uid of a LiveSpeak into a new object, keeping the content in
 * its own field that getContent reads back.
 */
package com.zalvonix.honey.live.frg;

import com.zalvonix.honey.live.LiveSpeak;

/***
 * 说话内容
 */
public class DanmuSpeak extends LiveSpeak {

    private String mContent; // 说话内容


    public DanmuSpeak(LiveSpeak speak) {
        mContent = speak.getContent();
        this.setName(speak.getName());
        this.setFace(speak.getFace());
        this.setUid(speak.getUid());
    }


    public String getContent() {
        return mContent;
    }


}
