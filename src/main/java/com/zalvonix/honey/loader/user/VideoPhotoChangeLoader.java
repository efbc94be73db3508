package com.zalvonix.honey.loader.user;

import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.VideoPhotoChangeOutBody;
import com.zalvonix.honey.model.base.InBody;

/**
 * Sets the cover image of one of the user's videos (service Video.changephoto).
 */
public class VideoPhotoChangeLoader extends AbsLoader {

    public void loadVideoPhotoChange(VideoPhotoChangeOutBody body, RespReactor<InBody> reactor) {
        request("Video.changephoto", argsOf(body), InBody.class, reactor);
    }
}
