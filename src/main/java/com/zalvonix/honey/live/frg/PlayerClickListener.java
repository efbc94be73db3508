/*
 * Callback with a single method that receives a LiveFrgEnum value.
 */
package com.zalvonix.honey.live.frg;

public interface PlayerClickListener{

	/**
	 * 关闭动画效果
	 * @param liveFrgEnum
	 */
	void dismissLoading(LiveFrgEnum liveFrgEnum);
	
	
}
