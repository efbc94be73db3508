/*
 * Publishes a video by its address, wrapped in a VideoOutBody so the value goes under that body's
 * JSON name. Success yields a bare InBody.
 */
package com.zalvonix.honey.loader.user;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.VideoOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Publishes an uploaded video (service Video.publish).
 */
public class VideoPublisher extends AbsLoader {

    public void publish(String videoUrl, RespReactor<InBody> reactor) {
        request("Video.publish", argsOf(new VideoOutBody().setVideoUrl(videoUrl)), InBody.class, reactor);
    }
}
