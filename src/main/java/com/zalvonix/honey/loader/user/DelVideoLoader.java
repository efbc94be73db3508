/*
 * Sends a video deletion built from the body's fields. Success yields an empty InBody; failure
 * yields the server's code and message.
 */
package com.zalvonix.honey.loader.user;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.VideoPhotoChangeOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Deletes one of the user's videos (service Video.del).
 */
public class DelVideoLoader extends AbsLoader {

    public void loadDelVideo(VideoPhotoChangeOutBody body, RespReactor<InBody> reactor) {
        request("Video.del", argsOf(body), InBody.class, reactor);
    }
}
