package com.zalvonix.honey.util;

import org.slf4j.Logger;

/**
 * Debug and trace lines through slf4j, with "{}" placeholders for the arguments.
 */
public class LoggerUtil {

    public static void d(Logger log, String format, Object... args) {
        if (log.isDebugEnabled()) {
            log.debug(format, args);
        }
    }

    public static void t(Logger log, String format, Object... args) {
        if (log.isTraceEnabled()) {
            log.trace(format, args);
        }
    }
}
