/*
 * Logging contract with one method pair per level (v, d, i, w, e). Each method takes a tag and a
 * message, one variant of each pair also takes a Throwable, and every method returns an int.
 */
package com.zalvonix.honey.widget.photoview.log;

public interface Logger {

    int v(final String tag, final String msg);

    int v(final String tag, final String msg, final Throwable thr);

    int d(final String tag, final String msg);

    int d(final String tag, final String msg, final Throwable thr);

    int i(final String tag, final String msg);

    int i(final String tag, final String msg, final Throwable thr);

    int w(final String tag, final String msg);

    int w(final String tag, final String msg, final Throwable thr);

    int e(final String tag, final String msg);

    int e(final String tag, final String msg, final Throwable thr);

}
