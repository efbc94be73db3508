package com.mellabex.baby;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;

/**
 * Long pull of the messages a user gets outside the live room. Each round is one "Chat.longpull"
 * call that the server holds until it has messages (or its wait ends); its info is the list of
 * messages, each {"type":..., "content":...}, handed one by one as JSON text to onReceive.
 * Rounds follow each other on a background thread until stop() or a refused round.
 */
public class OutLiveRoomLongPull
{
    public static final String TAG = "OutLiveRoomLongPull";
    private static final String SERVICE = "Chat.longpull";
    /**
     * Pause before retrying after a failed round.
     */
    private static final long RETRY_DELAY = 3000;
    /**
     * Pause after a round that brought no message.
     */
    private static final long EMPTY_DELAY = 1000;

    private static OutLiveRoomLongPull instance;

    private int uid;
    private String token;
    private String channel;
    private IServiceCallback callback;
    private volatile boolean connected;
    private volatile boolean running;
    /**
     * Counts the loops started by start(); only the loop holding the latest one keeps pulling.
     */
    private volatile int generation;
    private int claimed;

    public interface IServiceCallback
    {
        void onReceive(String str);

        void onFail(String message);

        void onConnected();

        /**
         * Asked after the server could not be reached; false ends the pull.
         */
        boolean onReconnect(int retryTime);

        void onStop();

        void onDisconnect();
    }

    private OutLiveRoomLongPull()
    {
    }

    public static synchronized OutLiveRoomLongPull getInstance()
    {
        if (instance == null)
        {
            instance = new OutLiveRoomLongPull();
        }
        return instance;
    }

    /**
     * channel names what is pulled, for example "userinfo".
     */
    public void initialize(int uid, String token, String channel, IServiceCallback callback)
    {
        this.uid = uid;
        this.token = token;
        this.channel = channel;
        this.callback = callback;
    }

    /**
     * Marks the pull ready and reports onConnected; the rounds begin with start().
     */
    public void connect()
    {
        if (callback == null)
        {
            throw new UnsupportedOperationException("initialize must be called before connect");
        }
        connected = true;
        callback.onConnected();
    }

    /**
     * Starts the rounds on a background thread; does nothing when not connected or already running.
     */
    public synchronized void start()
    {
        if (!connected || running)
        {
            return;
        }
        running = true;
        generation++;
        AsyncExecutor.doInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                pullLoop();
            }
        });
    }

    public void stop()
    {
        if (running)
        {
            running = false;
            if (callback != null)
            {
                callback.onStop();
            }
        }
    }

    private void pullLoop()
    {
        int retryTime = 0;
        int ticket;
        synchronized (this)
        {
            ticket = ++claimed;
        }
        while (running && ticket == generation)
        {
            JSONObject args = new JSONObject();
            args.put("uid", uid);
            args.put("token", token);
            args.put("channel", channel);
            Result result = AppHttpRequest.request(SERVICE, args);
            if (!running || ticket != generation)
            {
                break;
            }
            if (result == null)
            {
                // The server could not be reached.
                retryTime++;
                if (!callback.onReconnect(retryTime))
                {
                    running = false;
                    connected = false;
                    callback.onDisconnect();
                    break;
                }
                sleep(RETRY_DELAY);
                continue;
            }
            retryTime = 0;
            if (result.result_errno != 200)
            {
                // A refused round (a bad token is also told to the message center) ends the pull.
                callback.onFail(result.result_msg);
                stop();
                break;
            }
            JSONArray messages = result.object == null ? null : result.object.getJSONArray("info");
            if (messages != null && messages.size() > 0)
            {
                for (int i = 0; i < messages.size(); i++)
                {
                    callback.onReceive(messages.getJSONObject(i).toJSONString());
                }
            }
            else
            {
                // A server that answers at once with nothing is not asked again at full speed.
                sleep(EMPTY_DELAY);
            }
        }
    }

    private void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Log.d(TAG, "interrupted");
            running = false;
        }
    }
}
