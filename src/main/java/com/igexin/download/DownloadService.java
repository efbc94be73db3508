/*
 * Keeps an in-memory list of DownloadInfo entries in step with rows of the content provider at
 * Downloads.a, and starts a g thread for each entry that is allowed to run. onCreate builds the
 * list, registers a d observer on that URI and creates an e. Each start request runs startWorker,
 * which starts a single f thread. insertDownload, updateDownload and removeDownload take a cursor
 * row and a list position, and the position is used directly as the index into downloadInfos.
 * Status changes are written back through ContentResolver.update, and concurrent downloads are
 * capped by comparing the count of rows with status 192 against SdkDownLoader.a.
 */
package com.igexin.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class DownloadService extends Service
{
  boolean running;
  private d observer;
  Object mediaScanner;
  boolean paused;
  f workerThread;
  /**
   * Holds one DownloadInfo per provider row. The index arguments of the methods below are
   * positions in this list, so an insert or remove shifts every later entry.
   */
  ArrayList downloadInfos;
  e monitor;
  /**
   * Allocated lazily by readColumn and reused across calls, so reading a column does not create a
   * new buffer each time.
   */
  CharArrayBuffer scratchBuffer;
  CharArrayBuffer cachedBuffer;
  static boolean initialized = false;

  /**
   * Returns -1 when the download is completed. It returns 0 when the download can start now: a
   * status other than 193, status 193 with no recorded failures, or a restart time already
   * reached. Otherwise it returns the wait until restartTime(), e.g. restartTime 5000 with now
   * 3000 gives 2000.
   */
  private long getRestartDelay(int index, long now)
  {
    DownloadInfo info = (DownloadInfo)this.downloadInfos.get(index);
    if (Downloads.isStatusCompleted(info.mStatus))
      return -1L;
    if (info.mStatus != 193)
      return 0L;
    if (info.mNumFailed == 0)
      return 0L;
    long restartTime = info.restartTime();
    if (restartTime > now)
      return restartTime - now;
    return 0L;
  }

  // Returns the old string when the column still holds the same text, so unchanged values are not reallocated.
  private String readColumn(String oldValue, Cursor cursor, String column)
  {
    int columnIndex = cursor.getColumnIndexOrThrow(column);
    // With no previous value there is nothing to reuse, so the column is read directly.
    if (oldValue == null)
      return cursor.getString(columnIndex);
    if (this.scratchBuffer == null)
      this.scratchBuffer = new CharArrayBuffer(128);
    // The current text is copied into scratchBuffer so its length and characters can be compared
    // with oldValue without building a String. E.g. old "abc" against column "abd" passes the
    // length check (3), and the backward loop finds index 2 differs and builds a new String.
    // "abcd" instead returns at the length check.
    cursor.copyStringToBuffer(columnIndex, this.scratchBuffer);
    int size = this.scratchBuffer.sizeCopied;
    if (size != oldValue.length())
      return cursor.getString(columnIndex);
    if ((this.cachedBuffer == null) || (this.cachedBuffer.sizeCopied < size))
      this.cachedBuffer = new CharArrayBuffer(size);
    char[] oldChars = this.cachedBuffer.data;
    char[] newChars = this.scratchBuffer.data;
    oldValue.getChars(0, size, oldChars, 0);
    for (int k = size - 1; k >= 0; k--)
    {
      if (oldChars[k] != newChars[k])
        return new String(newChars, 0, size);
    }
    return oldValue;
  }

  /**
   * The service lock makes concurrent start requests create at most one f thread. running is set
   * on every call, even when a worker already exists.
   */
  final void startWorker()
  {
    synchronized (this)
    {
      this.running = true;
      if (this.workerThread == null)
      {
        this.workerThread = new f(this);
        this.workerThread.start();
      }
    }
  }

  final void insertDownload(Cursor cursor, int index, boolean networkAvailable, boolean networkRoaming, long now)
  {
    int statusColumn = cursor.getColumnIndexOrThrow("status");
    int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
    // the method column packs the retry delay into the low 28 bits and the redirect count above them
    int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
    // columns. For method = (2 << 28) | 30000 the entry gets a retry value of 30000 and a redirect
    // count of 2.
    DownloadInfo info = new DownloadInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")), cursor.getString(cursor.getColumnIndexOrThrow("uri")), cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1, cursor.getString(cursor.getColumnIndexOrThrow("hint")), cursor.getString(cursor.getColumnIndexOrThrow("_data")), cursor.getString(cursor.getColumnIndexOrThrow("mimetype")), cursor.getInt(cursor.getColumnIndexOrThrow("destination")), cursor.getInt(cursor.getColumnIndexOrThrow("visibility")), cursor.getInt(cursor.getColumnIndexOrThrow("control")), cursor.getInt(statusColumn), cursor.getInt(failedColumn), 0xFFFFFFF & method, method >> 28, cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")), cursor.getLong(cursor.getColumnIndexOrThrow("createmod")), cursor.getString(cursor.getColumnIndexOrThrow("extras")), cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")), cursor.getString(cursor.getColumnIndexOrThrow("useragent")), cursor.getString(cursor.getColumnIndexOrThrow("referer")), cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")), cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")), cursor.getString(cursor.getColumnIndexOrThrow("etag")), cursor.getString(cursor.getColumnIndexOrThrow("data_1")), cursor.getString(cursor.getColumnIndexOrThrow("data_2")), cursor.getString(cursor.getColumnIndexOrThrow("data_3")), cursor.getString(cursor.getColumnIndexOrThrow("data_4")), cursor.getString(cursor.getColumnIndexOrThrow("data_5")), cursor.getString(cursor.getColumnIndexOrThrow("data_6")), cursor.getString(cursor.getColumnIndexOrThrow("data_7")), cursor.getString(cursor.getColumnIndexOrThrow("data_8")), cursor.getString(cursor.getColumnIndexOrThrow("data_9")), cursor.getLong(cursor.getColumnIndexOrThrow("data_10")), cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")), cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1);
    // The entry is added even when no thread is started below, so later updates and removals find
    // it at this position.
    this.downloadInfos.add(index, info);
    // Returns early when canUseNetwork rejects the current network state, or when mData9 is "wifi"
    // and h.b(this) is false.
    if ((!info.canUseNetwork(networkAvailable, networkRoaming)) || (("wifi".equals(info.mData9)) && (!h.b(this))))
      return;
    if (info.isReadyToStart(now))
    {
      // hasFreeSlot queries the provider on every call, so the cap counts every row already marked
      // 192, including rows this service marked.
      if (hasFreeSlot(SdkDownLoader.a))
      {
        // An entry that already has a thread is left alone, so no second g is started for it.
        if (info.mHasActiveThread)
          return;
        // The row is written only when the status actually changes, which avoids a redundant
        // provider update.
        if (info.mStatus != 192)
        {
          info.mStatus = 192;
          ContentValues runningValues = new ContentValues();
          runningValues.put("status", Integer.valueOf(info.mStatus));
          getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), runningValues, null, null);
        }
        g thread = new g(this, info);
        // mHasActiveThread is set before start(), so a later pass over the same entry already sees
        // it as taken.
        info.mHasActiveThread = true;
        thread.start();
        info.mNotice = false;
        return;
      }
      // With no free slot, the row is moved to status 190 once; later passes skip the write
      // because the status already matches.
      if (info.mStatus != 190)
      {
        info.mStatus = 190;
        ContentValues pendingValues = new ContentValues();
        pendingValues.put("status", Integer.valueOf(info.mStatus));
        getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), pendingValues, null, null);
        return;
      }
    }
  }

  /**
   * Counts provider rows with status 192 and compares the count against maxRunning; e.g.
   * maxRunning 2 with one such row returns true. A null cursor yields false, so nothing is started
   * when the query fails.
   */
  private boolean hasFreeSlot(int maxRunning)
  {
    Cursor cursor = getContentResolver().query(Downloads.a, new String[] { "_id" }, "status == '192'", null, null);
    boolean result = false;
    if (cursor != null)
    {
      int count = cursor.getCount();
      result = false;
      if (count < maxRunning)
        result = true;
      cursor.close();
    }
    return result;
  }

  /**
   * Holding the service lock, calls scanFile(String, String) by reflection on mediaScanner with
   * the entry's file name and MIME type. On success it marks the entry scanned and, when a cursor
   * is given, writes scanned = 1 to the row with that cursor's _id.
   */
  private boolean scanMediaFile(Cursor cursor, int index)
  {
    DownloadInfo info = (DownloadInfo)this.downloadInfos.get(index);
    synchronized (this)
    {
      if (this.mediaScanner != null)
      {
        try
        {
          this.mediaScanner.getClass().getMethod("scanFile", new Class[] { String.class, String.class }).invoke(this.mediaScanner, new Object[] { info.mFileName, info.mMimeType });
          info.mMediaScanned = true;
          if (cursor != null)
          {
            ContentValues values = new ContentValues();
            values.put("scanned", Integer.valueOf(1));
            getContentResolver().update(ContentUris.withAppendedId(Downloads.a, cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), values, null, null);
          }
          return true;
        }
        // a failed scan is reported as false
        catch (SecurityException ignored) {}
        catch (NoSuchMethodException ignored) {}
        catch (IllegalArgumentException ignored) {}
        catch (IllegalAccessException ignored) {}
        catch (InvocationTargetException ignored) {}
        catch (Exception ignored) {}
      }
      return false;
    }
  }

  private boolean isMimeTypeSupported(String mimeType)
  {
    return true;
  }

  /**
   * For status 192 only the in-memory status changes, to 490, and the file stays. Otherwise the
   * file is deleted when the destination is not 0 and a file name is set. In both cases the entry
   * is then removed, shifting later indices down by one.
   */
  final void removeDownload(int index)
  {
    DownloadInfo info = (DownloadInfo)this.downloadInfos.get(index);
    if (info.mStatus == 192)
    {
      info.mStatus = 490;
    }
    else if ((info.mDestination != 0) && (info.mFileName != null))
    {
      new File(info.mFileName).delete();
    }
    this.downloadInfos.remove(index);
  }

  /**
   * Refreshes an existing entry in place from the cursor row. String columns go through
   * readColumn, so unchanged text keeps its String instance.
   */
  final void updateDownload(Cursor cursor, int index, boolean networkAvailable, boolean networkRoaming, long now)
  {
    DownloadInfo info = (DownloadInfo)this.downloadInfos.get(index);
    int statusColumn = cursor.getColumnIndexOrThrow("status");
    int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
    info.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
    info.mUri = readColumn(info.mUri, cursor, "uri");
    info.mNoIntegrity = (1 == cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")));
    info.mHint = readColumn(info.mHint, cursor, "hint");
    info.mFileName = readColumn(info.mFileName, cursor, "_data");
    info.mMimeType = readColumn(info.mMimeType, cursor, "mimetype");
    info.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
    info.mVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
    // mControl is assigned while holding the entry's monitor, so code that reads it while
    // synchronized on the same DownloadInfo sees the new value.
    synchronized (info)
    {
      info.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
    }
    info.mStatus = cursor.getInt(statusColumn);
    info.mNumFailed = cursor.getInt(failedColumn);
    int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
    // E.g. method 0x1000000A gives mRetryAfter 10 (low 28 bits) and mRedirectCount 1.
    info.mRetryAfter = (0xFFFFFFF & method);
    info.mRedirectCount = (method >> 28);
    info.mLastMod = cursor.getLong(cursor.getColumnIndexOrThrow("lastmod"));
    info.mCreateMod = cursor.getLong(cursor.getColumnIndexOrThrow("createmod"));
    info.mCookies = readColumn(info.mCookies, cursor, "cookiedata");
    info.mExtras = readColumn(info.mExtras, cursor, "extras");
    info.mUserAgent = readColumn(info.mUserAgent, cursor, "useragent");
    info.mReferer = readColumn(info.mReferer, cursor, "referer");
    info.mTotalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
    info.mCurrentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
    info.mETag = readColumn(info.mETag, cursor, "etag");
    // Uses isReadyToRestart rather than isReadyToStart, and starts nothing when the network check
    // or the "wifi" requirement fails.
    if ((info.canUseNetwork(networkAvailable, networkRoaming)) && ((!"wifi".equals(info.mData9)) || (h.b(this))) && (info.isReadyToRestart(now)))
    {
      if (hasFreeSlot(SdkDownLoader.a))
      {
        if (!info.mHasActiveThread)
        {
          // Unlike insertDownload, status 192 is written without first checking whether the row
          // already has it.
          info.mStatus = 192;
          ContentValues runningValues = new ContentValues();
          runningValues.put("status", Integer.valueOf(info.mStatus));
          getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), runningValues, null, null);
          g thread = new g(this, info);
          info.mHasActiveThread = true;
          thread.start();
          info.mNotice = false;
        }
      }
      else if (info.mStatus != 190)
      {
        info.mStatus = 190;
        ContentValues pendingValues = new ContentValues();
        pendingValues.put("status", Integer.valueOf(info.mStatus));
        getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), pendingValues, null, null);
      }
    }
  }

  final boolean isScannerAvailable()
  {
    return this.mediaScanner != null;
  }

  final boolean needsNotification(int index)
  {
    return ((DownloadInfo)this.downloadInfos.get(index)).hasCompletionNotification();
  }

  final boolean needsMediaScan(int index)
  {
    DownloadInfo info = (DownloadInfo)this.downloadInfos.get(index);
    // True only for an unscanned, successful download with destination 0 whose MIME type
    // isMimeTypeSupported reports as unsupported.
    return (!info.mMediaScanned) && (info.mDestination == 0) && (Downloads.isStatusSuccess(info.mStatus)) && (!isMimeTypeSupported(info.mMimeType));
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    // Binding is refused, so clients can reach the service only by starting it, which leads to
    // onStart.
    throw new UnsupportedOperationException("Cannot bind to Download Manager Service");
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void onCreate()
  {
    super.onCreate();
    // the list is created through reflection; on failure a plain ArrayList is used
    try
    {
      Class listsClass = Class.forName("com.google.android.collect.Lists");
      this.downloadInfos = ((ArrayList) listsClass.getMethod("newArrayList", new Class[0]).invoke(null, new Object[0]));
    }
    catch (ClassNotFoundException ignored) {}
    catch (NoSuchMethodException ignored) {}
    catch (InvocationTargetException ignored) {}
    catch (IllegalAccessException ignored) {}
    catch (IllegalArgumentException ignored) {}
    catch (SecurityException ignored) {}
    if (this.downloadInfos == null)
      this.downloadInfos = new ArrayList();
    this.observer = new d(this);
    // Registered with notifyForDescendants set to true, so changes to any row under Downloads.a
    // reach the observer. onDestroy unregisters this same instance.
    getContentResolver().registerContentObserver(Downloads.a, true, this.observer);
    this.mediaScanner = null;
    this.paused = false;
    this.monitor = new e(this);
  }

  @Override
  public void onDestroy()
  {
    getContentResolver().unregisterContentObserver(this.observer);
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    // Every start request goes through startWorker, which reuses an existing worker thread instead
    // of creating another.
    startWorker();
  }
}
