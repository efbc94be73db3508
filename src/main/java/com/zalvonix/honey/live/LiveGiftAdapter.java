package com.zalvonix.honey.live;

import android.content.Context;

import com.zalvonix.honey.adapter.ChatGiftAdapter;
import com.zalvonix.honey.bean.GiftLocal;

import java.util.List;

/**
 * Gift pages of the live gift panel: the same pages and cells as the chat gift panel.
 */
public class LiveGiftAdapter extends ChatGiftAdapter {

    public LiveGiftAdapter(Context ctx, List<GiftLocal> giftLocalList, PickListener listener) {
        super(ctx, giftLocalList, listener);
    }

    public interface PickListener extends ChatGiftAdapter.PickListener {
    }
}
