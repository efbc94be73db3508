/*
 * Downloads one URL into one file on a background thread and reports progress to a
 * BinLoadListener. A caller sets the URL, output path and listener on the shared instance through
 * chained setters, then calls startDownLoad. That call checks all three on the calling thread and
 * throws UnsupportedOperationException if one is missing. The URL and path are copied before the
 * background task starts, so later setter calls do not affect a running download.
 */
package com.mellabex.baby;

import android.util.Log;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SingleDownloadTaskManager
{
    public static final String TAG      = "SingleDownloadTask";
    private String                downloadUrl;
    private String                outFilePath;
    /**
     * Created lazily on the first getInstance call and then shared, so every caller sees the
     * settings left by the last setter calls.
     */
    public static SingleDownloadTaskManager instance;
    private BinLoadListener mBinLoadListener;

    private SingleDownloadTaskManager()
    {

    }

    public static SingleDownloadTaskManager getInstance()
    {
        if (instance == null)
        {
            instance = new SingleDownloadTaskManager();
        }
        return instance;
    }

    /**
     * Throws on the calling thread; the path and URL checks in downloadBinFile also run there,
     * before anything is queued.
     */
    public void startDownLoad()
    {
        if (mBinLoadListener == null)
        {
            throw new UnsupportedOperationException("binLoadListener must not be null so you can't download");
        }
        downloadBinFile(mBinLoadListener);
    }

    public SingleDownloadTaskManager setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public SingleDownloadTaskManager setOutFilePath(String outFilePath)
    {
        this.outFilePath = outFilePath;
        return this;
    }

    public SingleDownloadTaskManager setBinLoadListener(BinLoadListener binLoadListener)
    {
        mBinLoadListener = binLoadListener;
        return this;
    }

    private void downloadBinFile(final BinLoadListener binLoadListener)
    {
        // A single-element array lets the anonymous Runnable write the flag; the read loop exits
        // as soon as it is true.
        final boolean[] shutdown = { false };
        if (StringUtil.isEmpty(outFilePath))
        {
            throw new UnsupportedOperationException("outFilePath must not be null so you can't download");
        }
        if (StringUtil.isEmpty(downloadUrl))
        {
            throw new UnsupportedOperationException("downloadUrl must not be null so you can't download");
        }

        // The values read here are the ones the background task uses, whatever setters are called
        // afterwards.
        final String targetPath = outFilePath;
        final String targetUrl = downloadUrl;
        AsyncExecutor.doInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                FileUtil.createDirectoryByFilePath(targetPath);
                File outFile = new File(targetPath);
                FileOutputStream fos = null;
                InputStream is = null;
                HttpURLConnection conn = null;
                try
                {
                    URL url = new URL(targetUrl);
                    conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    conn.connect();
                    // HttpURLConnection returns -1 when the length is unknown, so totalLength in
                    // onLoad may be -1.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(outFile);
                    int count = 0;
                    // Example: a 2500-byte body yields onLoad(1024, 2500), (2048, 2500) and (2500,
                    // 2500) if each read fills the buffer, then read returns -1 and onFinish
                    // follows.
                    byte[] buf = new byte[1024];
                    int numread;
                    // onStart fires only after the connection, input stream and output file are
                    // all open, so an error in those steps reaches onError without onStart.
                    binLoadListener.onStart();
                    while (true)
                    {
                        if ((numread = is.read(buf)) <= 0)
                        {
                            binLoadListener.onFinish();
                            break;
                        }
                        count += numread;
                        fos.write(buf, 0, numread);
                        binLoadListener.onLoad(count, length);
                        if (shutdown[0])
                        {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                }
                catch (MalformedURLException e)
                {
                    Log.e(TAG, e.getMessage());
                    shutdown[0] = true;
                    binLoadListener.onError("下载地址错误");
                }
                catch (FileNotFoundException e)
                {
                    Log.e(TAG, e.getMessage());
                    shutdown[0] = true;
                    binLoadListener.onError(is == null ? "下载发生未知错误" : "存储路径错误");
                }
                catch (IOException e)
                {
                    Log.e(TAG, e.getMessage());
                    shutdown[0] = true;
                    binLoadListener.onError("下载发生未知错误");
                }
                finally
                {
                    // Closes again whatever the try left open and always disconnects, on success
                    // or error.
                    com.zalvonix.honey.util.FileUtil.close(fos);
                    com.zalvonix.honey.util.FileUtil.close(is);
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
            }

        });
    }

    /**
     * All callbacks run on the background thread, not the thread that called startDownLoad.
     */
    protected interface BinLoadListener
    {

        void onStart();

        void onLoad(long loadedLength, long totalLength);

        void onFinish();

        void onError(String msg);
    }
}
