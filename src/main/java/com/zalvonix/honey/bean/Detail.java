package com.zalvonix.honey.bean;

/**
 * One account detail line. op is the kind of income or payment, type the unit (0 gold, 1 diamond,
 * others shells).
 */
public class Detail {

    private int op;
    private String time;
    private int type;
    private String value;

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
