/*
 * Groups the app's enums for sessions, message state, message type, relationship step and
 * pregnancy, with helpers that turn stored strings into constants and constants into Chinese
 * display labels. Each parse helper calls valueOf and maps any exception, including the
 * NullPointerException a null name causes, to a fixed default, so callers get a constant rather
 * than an exception.
 */
package com.zalvonix.honey.biz;

public final class
EnumCenter {

    // 会话类型
    public enum SessionType {
        chat,   //私聊
        system,   //系统消息
        visit,   //访问未回复
        gift,   //获得礼物未回复
        follow,   //关注即表未回复
        fight,    // 社群互怼
    }

    // ------------------------------------------------------
    public enum MsgState {
        receive, init, fail, sent
    }


    // ------------------------------------------------------
    // 消息内容类型 和字符串的转化
    public static String CHrelationOfEN(String relation) {
        String r;
        if ("spouse".equals(relation)) {
            r = "夫妻";
        } else if ("lover".equals(relation)) {
            r = "情侣";
        } else if ("friend".equals(relation)) {
            r = "朋友";
        } else {
            r = "陌生人";
        }
        return r;
    }

    /**
     * valueOf is case sensitive, so "Lover" or a null name both give unknown.
     */
    public static LoveStep loveStepOf(String stepName) {
        LoveStep step;
        try {
            step = LoveStep.valueOf(stepName);
        } catch (Exception ex) {
            // 其他任何情况, 均标记为未知, 相当于时陌生人
            step = LoveStep.unknown;
        }
        return step;
    }

    /**
     * Any name that is not exactly none, me or ta falls back to none.
     */
    public static Pregnant pregnantOf(String name) {
        Pregnant pregnant;
        try {
            pregnant = Pregnant.valueOf(name);
        } catch (Exception ex) {
            pregnant = Pregnant.none;
        }
        return pregnant;
    }

    //拿到了对应关系，然后展示为中文

    public static String loveStepCH(LoveStep step) {
        String ch;
        switch (step) {
            case friend:
                ch = "[朋友]";
                break;
            case lover:
                ch = "[情侣]";
                break;
            case spouse:
                ch = "[夫妻]";
                break;
            default:
                ch = "[陌生人]";
                break;
        }
        return ch;
    }

    /**
     * Unknown names fall back to text, for example "Image" gives text because valueOf is case
     * sensitive.
     */
    public static MsgType parseMsgType(String name) {
        MsgType msgType;
        try {
            msgType = MsgType.valueOf(name);
        } catch (Exception ex) {
            msgType = MsgType.text;
        }
        return msgType;
    }

    /**
     * An unreadable state is treated as receive.
     */
    public static MsgState parseMsgState(String name) {
        MsgState state;
        try {
            state = MsgState.valueOf(name);
        } catch (Exception ex) {
            state = MsgState.receive;
        }
        return state;
    }

    /**
     * text, unsupport, hongbao and flower have no case here, so they get the unknown-message
     * label.
     */
    public static String msgTypeCH(MsgType msgType) {
        String ch;
        switch (msgType) {
            case image:
                ch = "[图片]";
                break;
            case audio:
                ch = "[语音]";
                break;
            case emotion:
                ch = "[表情]";
                break;
            case gift:
                ch = "[礼物]";
                break;
            case express:
                ch = "[表白]";
                break;
            case hand:
                ch = "[牵手]";
                break;
            case kiss:
                ch = "[亲吻]";
                break;
            case embrace:
                ch = "[拥抱]";
                break;
            case propose:
                ch = "[求婚]";
                break;
            case papapa:
                ch = "[啪啪啪]";
                break;
            case placate:
                ch = "[安抚]";
                break;
            case prenatal:
                ch = "[胎教]";
                break;
            case refuse_express:
                ch = "[拒绝表白]";
                break;
            case accept_express:
                ch = "[接受表白]";
                break;
            case refuse_propose:
                ch = "[拒绝求婚]";
                break;
            case accept_propose:
                ch = "[接受求婚]";
                break;
            default:
                ch = "[未知消息]";
                break;
        }
        return ch;
    }

    /**
     * Constant names are the strings parseMsgType accepts, so renaming a constant changes which
     * stored values parse.
     */
    public enum MsgType {
        unsupport, image, audio,
        text, emotion, gift,
        hand, kiss, embrace, hongbao, flower, // cmd
        express, propose, papapa, placate, prenatal,  // 另外增加: 安抚 和 胎教
        refuse_express, refuse_propose, // refuse
        accept_express, accept_propose,  // accept
    }

    /**
     * Constant names must match the step strings stored in LoveMacy rows, which LoverManager reads
     * back through loveStepOf.
     */
    public enum LoveStep {
        unknown, friend, lover, spouse,
        pregnant, parents, // 孕期: pregnant, parents
    }

    public enum Pregnant {
        none, me, ta
    }


    public enum VIP {

    }


}
