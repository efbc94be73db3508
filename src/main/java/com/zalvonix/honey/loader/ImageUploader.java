package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;

/**
 * Uploads an image; the reactor gets its address, or null on failure.
 */
public class ImageUploader extends AbsLoader {

    public void upload(String path, UploadReactor reactor) {
        uploadFile("image", path, reactor);
    }
}
