/*
 * Holds one filename String; setFilename returns this so it can be chained after construction.
 */
package com.zalvonix.honey.model;

import com.zalvonix.honey.model.base.OutBody;

public class FileOutBody extends OutBody {
    private String filename;

    public String getFilename() {
        return filename;
    }

    public FileOutBody setFilename(String filename) {
        this.filename = filename;
        return this;
    }
}
