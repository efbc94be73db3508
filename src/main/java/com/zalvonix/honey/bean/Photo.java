package com.zalvonix.honey.bean;

/**
 * A photo of the album. open is 1 when the photo is public.
 */
public class Photo {

    private String id;
    private String url;
    private int open;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }
}
