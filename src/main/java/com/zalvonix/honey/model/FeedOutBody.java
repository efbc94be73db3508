/*
 * Holds one content String for a feed post; setContent returns this for chaining.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.OutBody;

public class FeedOutBody extends OutBody {
    private String content;

    public String getContent() {
        return content;
    }

    public FeedOutBody setContent(String content) {
        this.content = content;
        return this;
    }
}
