/*
 * Joins a randomly picked slogan, the nickname and a fixed live-now suffix into share text.
 */
package com.zalvonix.honey.live;

import java.util.ArrayList;

public class LiveShareHelper {

	static ArrayList<String> contentList = new ArrayList<>();

	static {
		contentList.add("少点套路 多一点直播！");
	}

	public static String getRandomShareContent(String nickname) {
		// The index lies in 0..size-1, so with the single slogan it is always 0.
		int position = (int) (Math.random() * contentList.size());
		return contentList.get(position) + nickname + "正在直播，快来围观吧！";
	}
}
