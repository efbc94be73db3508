package com.zalvonix.honey.bean;

/**
 * The open flag of a video: 1 when it is public.
 */
public class Video {

    private int open;

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }
}
