package com.mellabex.baby;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes messages received outside the live room ("MSG_TYPE_CHAT") and token errors
 * ("MSG_TYPE_ERROR_TOKEN") to the observers attached to that type. Observers are called on the
 * thread that notifies, often a background one.
 */
public class OutLiveRoomMessageCenter
{
    private static OutLiveRoomMessageCenter instance;

    private final Map<String, List<Observer>> observers = new HashMap<>();

    private OutLiveRoomMessageCenter()
    {
    }

    public static synchronized OutLiveRoomMessageCenter getInstance()
    {
        if (instance == null)
        {
            instance = new OutLiveRoomMessageCenter();
        }
        return instance;
    }

    /**
     * Attaching the same observer to a type twice keeps one entry.
     */
    public synchronized void attach(String type, Observer observer)
    {
        List<Observer> list = listOf(type);
        if (!list.contains(observer))
        {
            list.add(observer);
        }
    }

    public synchronized void detach(String type, Observer observer)
    {
        listOf(type).remove(observer);
    }

    public void notifyObservers(String type, String msg)
    {
        for (Observer observer : listOf(type))
        {
            observer.update(type, msg);
        }
    }

    private synchronized List<Observer> listOf(String type)
    {
        List<Observer> list = observers.get(type);
        if (list == null)
        {
            list = new CopyOnWriteArrayList<>();
            observers.put(type, list);
        }
        return list;
    }
}
