package com.zalvonix.honey.bean;

/**
 * An emotion inside a chat text: its id, its name and the index in the text where it stands.
 */
public class EmotionText {

    private String id;
    private String index;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
