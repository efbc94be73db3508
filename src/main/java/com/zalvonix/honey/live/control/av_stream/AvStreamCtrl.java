package com.zalvonix.honey.live.control.av_stream;

/**
 * 直播推流控制
 *
 * The broadcaster's stream: start, stop, the life cycle of its screen, the camera and the beauty
 * level (0 to 100).
 */
public abstract class AvStreamCtrl {

    public abstract void start();

    public abstract void stop();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    public abstract void switchCamera();

    public abstract void changeBeauty(float beautyLevel);
}
