/*
 * Holds fixed tables that pair message types with drawable resources for the action picker, and
 * maps courtship messages to their replies and result animations. actionOfType searches the basic
 * list first, then the extended list. getAcceptOf and getRefuseOf turn express or propose into the
 * matching reply type, and getResultGif turns an accepted reply into the animation for the love
 * step it reaches. All tables are static and filled once when the class loads.
 */
package com.zalvonix.honey.biz;

import com.zalvonix.honey.bean.ActionVO;
import com.zalvonix.honey.biz.EnumCenter.LoveStep;
import com.zalvonix.honey.biz.EnumCenter.MsgType;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActionManager {
	/**
	 * Basic actions returned by getActions in the order added; every caller receives this same
	 * list instance.
	 */
	private static final List<ActionVO> actions = new ArrayList<ActionVO>() {
		{
			add(new ActionVO(R.drawable.pic_action_hand, MsgType.hand));
			add(new ActionVO(R.drawable.pic_action_hongbao, MsgType.hongbao));
			add(new ActionVO(R.drawable.pic_action_tu, MsgType.flower));
		}
	};
	// 传情、求婚、成交
	private static final List<ActionVO> exActions = new ArrayList<ActionVO>() {
		{
			add(new ActionVO(R.drawable.pic_action_express1, MsgType.express));
			add(new ActionVO(R.drawable.pic_action_propose, MsgType.propose));
			add(new ActionVO(R.drawable.pic_action_accept_express1, MsgType.accept_express));
			add(new ActionVO(R.drawable.pic_action_accept_propose, MsgType.accept_propose));
		}
	};

	private static final HashMap<EnumCenter.LoveStep, Integer> LOVE_GIFS = new HashMap<EnumCenter.LoveStep, Integer>() {{
		put(EnumCenter.LoveStep.lover, R.drawable.gif_action_lovely);
		put(EnumCenter.LoveStep.spouse, R.drawable.gif_action_wedding__);
	}};

	public static List<ActionVO> getActions() {
		return actions;
	}

	/**
	 * Linear search, basic list before extended list, so a type present in both would resolve to
	 * the basic entry; returns null when neither list has the type, e.g. refuse_express.
	 */
	public static ActionVO actionOfType(MsgType type) {
		for (int i = 0; i < actions.size(); i++) {
			if (actions.get(i).getMsgType().equals(type)) {
				return actions.get(i);
			}
		}
		for (int i = 0; i < exActions.size(); i++) {
			if (exActions.get(i).getMsgType().equals(type)) {
				return exActions.get(i);
			}
		}
		return null;
	}

	/**
	 * Any type other than express or propose falls back to hand, e.g. flower yields hand.
	 */
	public static MsgType getAcceptOf(MsgType type) {
		MsgType target;
		switch (type) {
			case express:
				target = MsgType.accept_express;
				break;
			case propose:
				target = MsgType.accept_propose;
				break;
			default:
				target = MsgType.hand;
		}
		return target;
	}

	public static MsgType getRefuseOf(MsgType type) {
		MsgType target;
		switch (type) {
			case express:
				target = MsgType.refuse_express;
				break;
			case propose:
				target = MsgType.refuse_propose;
				break;
			default:
				target = MsgType.hand;
		}
		return target;
	}

	/**
	 * Returns 0 for every type other than the two accept types, e.g. hongbao gives 0;
	 * accept_express gives the lover animation and accept_propose the spouse one.
	 */
	public static int getResultGif(MsgType type) {
		int result = 0;
		switch (type) {
			case accept_express:
				result = LOVE_GIFS.get(LoveStep.lover);
				break;
			case accept_propose:
				result = LOVE_GIFS.get(LoveStep.spouse);
				break;
		}
		return result;
	}
}
