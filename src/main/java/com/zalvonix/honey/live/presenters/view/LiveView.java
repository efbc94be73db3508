package com.zalvonix.honey.live.presenters.view;

import com.zalvonix.honey.live.LiveSpeak;

/**
 * What a live room screen shows for each message LiveImHelper sends or receives.
 */
public interface LiveView {

    /**
     * A message of one's own was sent.
     */
    void sendMsg(LiveSpeak liveSpeak);

    void runZanAni(LiveSpeak liveSpeak);

    void runSmallGiftAni(LiveSpeak liveSpeak);

    void runBigGiftAni(LiveSpeak liveSpeak);

    void runDanmuAni(LiveSpeak liveSpeak);

    void textMessage(LiveSpeak liveSpeak);

    void systemMessage(LiveSpeak liveSpeak);

    /**
     * A system notice of the room: closed, host away, host back (subtype).
     */
    void dialogs(LiveSpeak liveSpeak);

    void liveOutRooms(LiveSpeak liveSpeak);

    void leaveRoom(LiveSpeak liveSpeak);

    /**
     * The user was banned from chatting in the room.
     */
    void liveJinYan(LiveSpeak liveSpeak);
}
