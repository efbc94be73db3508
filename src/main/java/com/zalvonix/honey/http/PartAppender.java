/*
 * Callback that adds extra parts to an OkHttp multipart request builder.
 */
package com.zalvonix.honey.http;

import com.squareup.okhttp.MultipartBuilder;

public interface PartAppender {
    void addMoreParts(MultipartBuilder builder);
}
