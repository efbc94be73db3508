/*
 * Holds fetched chat data that fastjson fills from JSON: message lists grouped under Integer keys,
 * plus three string-keyed maps. Each map is read from the JSON key named by the @JSONField on both
 * its getter and setter.
 */
package com.zalvonix.honey.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.bean.ChatMsgBean;
import com.zalvonix.honey.model.base.InBody;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgFetchInBody extends InBody {

    /**
     * Filled from msgList. It stays null when that key is absent, because the setter is then never
     * called.
     */
    private HashMap<Integer, ArrayList<ChatMsgBean>> msgs;
    /**
     * Read from initmacy_list and maps a string key to an Integer value.
     */
    private HashMap<String, Integer> intimacys;
    private HashMap<String, String> loveSteps;
    private HashMap<String, Integer> pgntmacys;

    /**
     * Getter and setter carry the same name so that writing and parsing agree on one JSON key.
     * Renaming only one of them would split the two.
     */
    @JSONField(name = "msgList")
    public HashMap<Integer, ArrayList<ChatMsgBean>> getMsgs() {
        return msgs;
    }

    @JSONField(name = "msgList")
    public void setMsgs(HashMap<Integer, ArrayList<ChatMsgBean>> msgs) {
        this.msgs = msgs;
    }

    @JSONField(name = "initmacy_list")
    public HashMap<String, Integer> getIntimacys() {
        return intimacys;
    }

    @JSONField(name = "initmacy_list")
    public void setIntimacys(HashMap<String, Integer> intimacys) {
        this.intimacys = intimacys;
    }

    @JSONField(name = "partner_list")
    public HashMap<String, String> getLoveSteps() {
        return loveSteps;
    }

    @JSONField(name = "partner_list")
    public void setLoveSteps(HashMap<String, String> loveSteps) {
        this.loveSteps = loveSteps;
    }

    @JSONField(name = "pregnancy_initmacy_list")
    public HashMap<String, Integer> getPgntmacys() {
        return pgntmacys;
    }

    @JSONField(name = "pregnancy_initmacy_list")
    public void setPgntmacys(HashMap<String, Integer> pgntmacys) {
        this.pgntmacys = pgntmacys;
    }
}
