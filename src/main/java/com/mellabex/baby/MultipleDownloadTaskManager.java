package com.mellabex.baby;

import android.util.Log;

import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.cache.CacheCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton builder for a batch of downloads: set the target directory (relative to the cache
 * root), add the URLs and a listener, then startDownLoad fetches them one after another on a
 * background thread. Each file is named by the last part of its URL, so
 * "http://host/giftfile/gift10001.png" into "gift/png" becomes <cache root>/gift/png/gift10001.png.
 */
public class MultipleDownloadTaskManager
{
    public static final String TAG = "MultipleDownloadTask";
    private static MultipleDownloadTaskManager instance;

    private String targetDirectory;
    private List<String> downloadUrls = new ArrayList<>();
    private BinLoadListener mBinLoadListener;

    private MultipleDownloadTaskManager()
    {
    }

    public static synchronized MultipleDownloadTaskManager getInstance()
    {
        if (instance == null)
        {
            instance = new MultipleDownloadTaskManager();
        }
        return instance;
    }

    public synchronized MultipleDownloadTaskManager setTargetDirectory(String targetDirectory)
    {
        this.targetDirectory = targetDirectory;
        return this;
    }

    /**
     * Queues the URLs for the next startDownLoad.
     */
    public synchronized MultipleDownloadTaskManager addDownloadTask(List<String> urls)
    {
        downloadUrls.addAll(urls);
        return this;
    }

    public synchronized MultipleDownloadTaskManager setBinLoadListener(BinLoadListener binLoadListener)
    {
        mBinLoadListener = binLoadListener;
        return this;
    }

    /**
     * Takes the queued URLs, directory and listener and empties the queue, so a listener may set
     * up and start the next batch from its onFinish. All callbacks run on the background thread.
     */
    public synchronized void startDownLoad()
    {
        if (mBinLoadListener == null)
        {
            throw new UnsupportedOperationException("binLoadListener must not be null so you can't download");
        }
        if (targetDirectory == null)
        {
            throw new UnsupportedOperationException("targetDirectory must not be null so you can't download");
        }
        final List<String> urls = new ArrayList<>(downloadUrls);
        final String dir = CacheCenter.getCacheRoot() + File.separator + targetDirectory;
        final BinLoadListener listener = mBinLoadListener;
        downloadUrls.clear();

        AsyncExecutor.doInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                listener.onStart();
                List<String> successedPath = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++)
                {
                    String url = urls.get(i);
                    File outFile = new File(dir, fileNameOf(url));
                    try
                    {
                        download(url, outFile, i, urls.size(), listener);
                        successedPath.add(outFile.getAbsolutePath());
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, url + " : " + e);
                        listener.onError(url, "下载发生错误:" + e.getMessage());
                    }
                }
                listener.onFinish(successedPath.size() == urls.size(), successedPath);
            }
        });
    }

    /**
     * The body goes to a temporary file first, which takes the final name once it is complete.
     */
    private static void download(String downloadUrl, File outFile, int index, int total, BinLoadListener listener) throws IOException
    {
        FileUtil.createDirectoryByFilePath(outFile.getAbsolutePath());
        File tmpFile = new File(outFile.getAbsolutePath() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        InputStream is = null;
        FileOutputStream fos = null;
        try
        {
            conn.connect();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // -1 when the server sends no length.
            long length = conn.getContentLength();
            is = conn.getInputStream();
            fos = new FileOutputStream(tmpFile);
            long count = 0;
            byte[] buf = new byte[4096];
            int numread;
            while ((numread = is.read(buf)) > 0)
            {
                fos.write(buf, 0, numread);
                count += numread;
                listener.onLoadingProgress(index, total, count, length);
            }
            fos.close();
            fos = null;
            if (outFile.exists() && !outFile.delete() || !tmpFile.renameTo(outFile))
            {
                throw new IOException("cannot write " + outFile);
            }
        }
        finally
        {
            if (fos != null)
            {
                fos.close();
            }
            if (is != null)
            {
                is.close();
            }
            conn.disconnect();
            tmpFile.delete();
        }
    }

    private static String fileNameOf(String url)
    {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0)
        {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public interface BinLoadListener
    {
        void onStart();

        /**
         * downLoadingIndex counts from 0; totalLength is -1 when the server sends no length.
         */
        void onLoadingProgress(int downLoadingIndex, int downloadTotalCount, long downloadLength, long totalLength);

        void onError(String downLoadFailUrl, String reason);

        /**
         * isAbsoluteSuccess is true when every file arrived; successedPath lists the files that did.
         */
        void onFinish(boolean isAbsoluteSuccess, List<String> successedPath);
    }
}
