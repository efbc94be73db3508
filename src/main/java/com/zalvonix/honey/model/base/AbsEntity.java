package com.zalvonix.honey.model.base;

/**
 * A message made of a head and a body.
 */
public class AbsEntity<H, B> {
    private H head;
    private B body;

    public H getHead() {
        return head;
    }

    public void setHead(H head) {
        this.head = head;
    }

    public B getBody() {
        return body;
    }

    public void setBody(B body) {
        this.body = body;
    }
}
