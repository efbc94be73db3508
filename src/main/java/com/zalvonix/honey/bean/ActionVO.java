/*
 * Value object describing one action: an id, a message type, a name, display text and two int
 * image ids. It has no setters, so its fields are fixed once it is built.
 */
package com.zalvonix.honey.bean;

import com.zalvonix.honey.biz.EnumCenter;

public class ActionVO {
    public String getId() {
        return id;
    }

    public EnumCenter.MsgType getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public int getGifId() {
        return gifId;
    }

    public int getPngId() {
        return pngId;
    }

    private String id;
    private EnumCenter.MsgType msgType;
    private String name;
    private int pngId;
    private String showText;
    private int gifId;

    public String getShowText() {
        return showText;
    }

    /**
     * Leaves every field null or 0; make fills them in afterwards.
     */
    public ActionVO() {
    }

    /**
     * The action's picture is a GIF, shown still in the panel and played in the dialog.
     */
    public ActionVO(int pngId, EnumCenter.MsgType msgType) {
        this.pngId = pngId;
        // Both ids get the same value, while id, name and showText stay null.
        this.gifId = pngId;
        this.msgType = msgType;
    }

    /**
     * Sets all six fields directly; unlike the two-argument constructor, pngId and gifId may
     * differ here.
     */
    public static ActionVO make(String id ,EnumCenter.MsgType msgType, String name, String showText, int pngId, int gifId) {

        ActionVO actionVO = new ActionVO();
        actionVO.id = id;
        actionVO.msgType = msgType;
        actionVO.name = name;
        actionVO.showText = showText;
        actionVO.pngId = pngId;
        actionVO.gifId = gifId;
        return actionVO;
    }
}
