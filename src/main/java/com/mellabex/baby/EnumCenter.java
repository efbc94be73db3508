/*
 * Turns integer codes from profile and message data into display values. Seven static switches map
 * profile codes to Chinese labels, and msgType maps a message type code to the MsgType enum. Codes
 * outside each listed range yield an empty string, or MsgType.unsupport for messages, so callers
 * get a usable value instead of an exception. The three enums are declared here for use by other
 * code.
 */
package com.mellabex.baby;

/**
 * Util转换类
 */
public  final  class EnumCenter {
    /*
    * 类型：1 、单身；2、貌似恋爱；3、恋爱中；4、已婚 5.离异
    */
    public static String loveStatus(int loveStatus){
    // Case order does not affect a switch. Zero, negative numbers and values above 5 all return
    // "".
    switch (loveStatus){
        case 2: return "貌似恋爱";
        case 1: return "单身";
        case 3: return "恋爱中";
        case 4: return "已婚";
        case 5: return "离异";
        default:return "";
    }
    }
    /*
   * 恋爱观 1、经历许多,现在只想简简单单,相爱到老;2、向往忠贞不渝的爱情,但现实太残酷;3、哪怕王菲和李亚鹏分手了,我仍相信爱情;4、有时麻木得已经对感情不抱期望了,但还是期待那可能出现的美好未来
   */
    public  static String loveView(int loveView){
        // Only codes 1 to 4 are mapped; any other value returns "".
        switch (loveView){
            case 1: return "经历许多,现在只想简简单单,相爱到老";
            case 2: return "向往忠贞不渝的爱情,但现实太残酷";
            case 3: return "哪怕王菲和李亚鹏分手了,我仍相信爱情";
            case 4: return "有时麻木得已经对感情不抱期望了,但还是期待那可能出现的美好未来";
            default: return "";
        }
    }
    /*
   * 目的：1、普通朋友，2、恋人，3、知己，4、基友，5、后宫，6、你懂的，7、结婚对象
   */
    public  static String seeking(int seeking){
        // Codes 1 to 7 are mapped. Code 6 is the only label here that ends with a full-width
        // exclamation mark.
        switch (seeking){
            case 1: return "普通朋友";
            case 2: return "恋人";
            case 3: return "知己";
            case 4: return "基友";
            case 5: return "后宫";
            case 6: return "你懂的！";
            case 7: return "结婚对象";
            default: return "";
        }
    }
    /*
   * 收入：1、3000/月以下；2、3000-6000/月；3、6000-10000/月 ；4、10000-15000/月；5、15000-20000/月；6、20000-50000/月；7、50000/月以上
   */
    public static String earning(int earning){
        // Codes 1 to 7 are mapped to monthly income brackets in yuan. Labels are returned exactly
        // as shown to users, and any other code gives "".
        switch (earning){
            case 1: return "3000元/月以下";
            case 2: return "3000-6000元/月";
            case 3: return "6000-10000元/月";
            case 4: return "10000-15000元/月";
            case 5: return"15000-20000元/月";
            case 6: return "20000-50000元/月";
            case 7: return "50000元/月以上";
            default: return "";
        }
    }
    /*
   * 教育程度： 1、小学；2、初中；3、高中；4、大学；5、研究生；6、博士；
   */
    public static String degree(int degree){
        // Six levels, codes 1 to 6; 0 and anything from 7 up give "".
        switch (degree){
            case 1: return "小学";
            case 2: return "初中";
            case 3: return "高中";
            case 4: return "大学";
            case 5: return"研究生";
            case 6: return "博士";
            default: return "";
        }
    }
    /*
   * 职业：1，职业经理人，2，私营企业主，3，中层管理者，4，媒体工作者，5，机关工作者，6，国企工作者，7，警察，8，风险投资人，9，互联网从业者，10，高校学生，11，航空公司，12，演艺人员，13，工程师，14，护士，15，空乘，16-军人，17-医生，18-教师，19-模特
   */
    public static  String profession(int profession){
        // The largest table: codes 1 to 19 with no gaps, and anything else returns "".
        switch (profession){
            case 1: return "职业经理人";
            case 2: return "私营企业主";
            case 3: return "中层管理者";
            case 4: return "媒体工作者";
            case 5: return "机关工作者";
            case 6: return "国企工作者";
            case 7: return "警察";
            case 8: return "风险投资人";
            case 9: return "互联网从业者";
            case 10: return "高校学生";
            case 11: return "航空公司";
            case 12: return "演艺人员";
            case 13: return"工程师";
            case 14: return "护士";
            case 15: return "空乘";
            case 16: return "军人";
            case 17: return "医生";
            case 18: return "教师";
            case 19: return "模特";
            default: return "";
        }
    }
    /*
   *性观1，保守；2，保守且无性经历；3，顺其自然的感觉；4，享受两情相悦的性爱；5，开放；6，疯狂
   */
    public static String sexView(int sexView){
        // Codes 1 to 6 are mapped; all others return "".
        switch (sexView){
            case 1: return "保守";
            case 2: return "保守且无性经历";
            case 3: return "顺其自然的感觉";
            case 4: return "享受两情相悦的性爱";
            case 5: return"开放";
            case 6: return "疯狂";
            default: return "";
        }
    }
    /*
   * 消息类型：0-9 对应 MsgType，其余为 unsupport
   */
    public static MsgType msgType(int type){
        // Code values differ from enum ordinals because unsupport is declared first. Code 3
        // returns audio, whose ordinal is 4, so ordinal() cannot stand in for the code.
        switch (type){
            case 0: return MsgType.system;
            case 1: return MsgType.text;
            case 2: return MsgType.image;
            case 3: return MsgType.audio;
            case 4: return MsgType.video;
            case 5: return MsgType.redbag;
            case 6: return MsgType.location;
            case 7: return MsgType.gift;
            case 8: return MsgType.propose;
            case 9: return MsgType.baby;
            default: return MsgType.unsupport;
        }
    }
    /**
     * Declaration order fixes the ordinals: each value mapped in msgType has an ordinal one
     * greater than its code.
     */
    public enum MsgType{
        unsupport,system,text,image,audio,video,redbag,location,gift,propose,baby;
    }
    public enum MsgState{
        receive,init,fail,sent
    }
    public enum SimpleMsgType {
        chat,system,visit,gift,follow,fight
    }
}
