package com.zalvonix.honey.loader;

import com.zalvonix.honey.loader.base.AbsLoader;

/**
 * Uploads a file (a recorded video); the reactor gets its address, or null on failure.
 */
public class FileUploader extends AbsLoader {

    public void upload(String path, UploadReactor reactor) {
        uploadFile("file", path, reactor);
    }
}
