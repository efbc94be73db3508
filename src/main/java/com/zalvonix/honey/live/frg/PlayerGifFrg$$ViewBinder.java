/*
 * Binds the views of a PlayerGifFrg layout to its fields and clears them again. bind walks a fixed
 * list of resource ids, finds each view in source through the ButterKnife Finder and casts it to
 * the type of the matching field on target; unbind sets those same 48 fields back to null. Both
 * methods name the same fields in the same order, so a field added to or removed from one must be
 * mirrored in the other.
 */
package com.zalvonix.honey.live.frg;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.branero.app.baby.R;

/**
 * The type bound T lets one binder serve PlayerGifFrg and any subclass, since only fields declared
 * on PlayerGifFrg are touched.
 */
public class PlayerGifFrg$$ViewBinder<T extends PlayerGifFrg> implements ViewBinder<T>{
	
	@Override
	public void bind(Finder finder, final T target, Object source) {
		// One local is reused for every lookup; it only carries the found view from
		// findRequiredView to castView.
		View view;
		// The quoted text names the field in the error ButterKnife raises when the id is absent;
		// it does not affect the lookup.
		view = finder.findRequiredView(source, R.id.noOperateCloseRl, "field 'noOperateCloseRl'");
		// castView returns the view typed as the field's declared type, inferred from this
		// assignment, so the layout must hold a view of a compatible class under this id.
		target.noOperateCloseRl = finder.castView(view, R.id.noOperateCloseRl, "field 'noOperateCloseRl'");
		
		view = finder.findRequiredView(source, R.id.noOperateRl, "field 'noOperateRl'");
		target.noOperateRl = finder.castView(view, R.id.noOperateRl, "field 'noOperateRl'");
		
		view = finder.findRequiredView(source, R.id.certificationIv, "field 'certificationIv'");
		target.certificationIv = finder.castView(view, R.id.certificationIv, "field 'certificationIv'");
		
		view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
		target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
		
		view = finder.findRequiredView(source, R.id.watcherNumberTv, "field 'watcherNumberTv'");
		target.watcherNumberTv = finder.castView(view, R.id.watcherNumberTv, "field 'watcherNumberTv'");
		
		view = finder.findRequiredView(source, R.id.r2, "field 'r2'");
		target.r2 = finder.castView(view, R.id.r2, "field 'r2'");
		
		// Only the reference is stored here; no listener or state is set on any view in this
		// method.
		view = finder.findRequiredView(source, R.id.followBt, "field 'followBt'");
		target.followBt = finder.castView(view, R.id.followBt, "field 'followBt'");
		
		view = finder.findRequiredView(source, R.id.topLeftRl, "field 'topLeftRl'");
		target.topLeftRl = finder.castView(view, R.id.topLeftRl, "field 'topLeftRl'");
		
		view = finder.findRequiredView(source, R.id.giftNumberRl, "field 'giftNumberRl'");
		target.giftNumberRl = finder.castView(view, R.id.giftNumberRl, "field 'giftNumberRl'");
		
		view = finder.findRequiredView(source, R.id.operateCloseRl, "field 'operateCloseRl'");
		target.operateCloseRl = finder.castView(view, R.id.operateCloseRl, "field 'operateCloseRl'");
		
		view = finder.findRequiredView(source, R.id.watcherListView, "field 'watcherListView'");
		target.watcherListView = finder.castView(view, R.id.watcherListView, "field 'watcherListView'");
		
		// Here the id and the field are spelled differently, image_host_leave to imageHostLeave;
		// renaming either side means updating the other and the message text too.
		view = finder.findRequiredView(source, R.id.image_host_leave, "field 'imageHostLeave'");
		target.imageHostLeave = finder.castView(view, R.id.image_host_leave, "field 'imageHostLeave'");
		
		view = finder.findRequiredView(source, R.id.topRl, "field 'topRl'");
		target.topRl = finder.castView(view, R.id.topRl, "field 'topRl'");
		
		view = finder.findRequiredView(source, R.id.speakIb, "field 'speakIb'");
		target.speakIb = finder.castView(view, R.id.speakIb, "field 'speakIb'");
		
		view = finder.findRequiredView(source, R.id.praiseIb, "field 'praiseIb'");
		target.praiseIb = finder.castView(view, R.id.praiseIb, "field 'praiseIb'");
		
		view = finder.findRequiredView(source, R.id.giftIb, "field 'giftIb'");
		target.giftIb = finder.castView(view, R.id.giftIb, "field 'giftIb'");
		
		view = finder.findRequiredView(source, R.id.shareIb, "field 'shareIb'");
		target.shareIb = finder.castView(view, R.id.shareIb, "field 'shareIb'");
		
		view = finder.findRequiredView(source, R.id.buttonRl, "field 'buttonRl'");
		target.buttonRl = finder.castView(view, R.id.buttonRl, "field 'buttonRl'");
		
		view = finder.findRequiredView(source, R.id.bottomRl, "field 'bottomRl'");
		target.bottomRl = finder.castView(view, R.id.bottomRl, "field 'bottomRl'");
		
		view = finder.findRequiredView(source, R.id.messageListView, "field 'messageListView'");
		target.messageListView = finder.castView(view, R.id.messageListView, "field 'messageListView'");
		
		// Another id that differs from its field: the view with id face goes to faceIv.
		view = finder.findRequiredView(source, R.id.face, "field 'faceIv'");
		target.faceIv = finder.castView(view, R.id.face, "field 'faceIv'");
		
		view = finder.findRequiredView(source, R.id.nicknameTv, "field 'nicknameTv'");
		target.nicknameTv = finder.castView(view, R.id.nicknameTv, "field 'nicknameTv'");
		
		view = finder.findRequiredView(source, R.id.giftInfoTv, "field 'giftInfoTv'");
		target.giftInfoTv = finder.castView(view, R.id.giftInfoTv, "field 'giftInfoTv'");
		
		view = finder.findRequiredView(source, R.id.r1, "field 'r1'");
		target.r1 = finder.castView(view, R.id.r1, "field 'r1'");
		
		view = finder.findRequiredView(source, R.id.giftIv, "field 'giftIv'");
		target.giftIv = finder.castView(view, R.id.giftIv, "field 'giftIv'");
		
		view = finder.findRequiredView(source, R.id.giftNumberTv, "field 'giftNumberTv'");
		target.giftNumberTv = finder.castView(view, R.id.giftNumberTv, "field 'giftNumberTv'");
		
		// giftview and danmuview are all lowercase in both id and field, unlike gifView below;
		// binding depends on the exact spelling.
		view = finder.findRequiredView(source, R.id.giftview, "field 'giftview'");
		target.giftview = finder.castView(view, R.id.giftview, "field 'giftview'");
		
		view = finder.findRequiredView(source, R.id.danmuview, "field 'danmuview'");
		target.danmuview = finder.castView(view, R.id.danmuview, "field 'danmuview'");
		
		view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
		target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
		
		view = finder.findRequiredView(source, R.id.operateRl, "field 'operateRl'");
		target.operateRl = finder.castView(view, R.id.operateRl, "field 'operateRl'");
		
		// viewFlipper is bound like any other field; nothing here configures it.
		view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
		target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
		
		// dlg_whole maps to dlgWhole, the third id whose name differs from its field.
		view = finder.findRequiredView(source, R.id.dlg_whole, "field 'dlgWhole'");
		target.dlgWhole = finder.castView(view, R.id.dlg_whole, "field 'dlgWhole'");
		
		// The three cell, three danmu and ten zan views are bound one by one, each with its own
		// id, not as an array, so changing a group's size means adding or removing both a bind
		// pair here and a null line in unbind.
		view = finder.findRequiredView(source, R.id.cellFirst, "field 'cellFirst'");
		target.cellFirst = finder.castView(view, R.id.cellFirst, "field 'cellFirst'");
		
		view = finder.findRequiredView(source, R.id.cellSecond, "field 'cellSecond'");
		target.cellSecond = finder.castView(view, R.id.cellSecond, "field 'cellSecond'");
		
		view = finder.findRequiredView(source, R.id.cellThird, "field 'cellThird'");
		target.cellThird = finder.castView(view, R.id.cellThird, "field 'cellThird'");
		
		view = finder.findRequiredView(source, R.id.danmuFirst, "field 'danmuFirst'");
		target.danmuFirst = finder.castView(view, R.id.danmuFirst, "field 'danmuFirst'");
		
		view = finder.findRequiredView(source, R.id.danmuSecond, "field 'danmuSecond'");
		target.danmuSecond = finder.castView(view, R.id.danmuSecond, "field 'danmuSecond'");
		
		view = finder.findRequiredView(source, R.id.danmuThird, "field 'danmuThird'");
		target.danmuThird = finder.castView(view, R.id.danmuThird, "field 'danmuThird'");
		
		view = finder.findRequiredView(source, R.id.zanFirst, "field 'zanFirst'");
		target.zanFirst = finder.castView(view, R.id.zanFirst, "field 'zanFirst'");
		
		view = finder.findRequiredView(source, R.id.zanSecond, "field 'zanSecond'");
		target.zanSecond = finder.castView(view, R.id.zanSecond, "field 'zanSecond'");
		
		view = finder.findRequiredView(source, R.id.zanThird, "field 'zanThird'");
		target.zanThird = finder.castView(view, R.id.zanThird, "field 'zanThird'");
		
		// zanForth keeps that spelling in the id and the field alike; both must change together.
		view = finder.findRequiredView(source, R.id.zanForth, "field 'zanForth'");
		target.zanForth = finder.castView(view, R.id.zanForth, "field 'zanForth'");
		
		view = finder.findRequiredView(source, R.id.zanFifth, "field 'zanFifth'");
		target.zanFifth = finder.castView(view, R.id.zanFifth, "field 'zanFifth'");
		
		view = finder.findRequiredView(source, R.id.zanSix, "field 'zanSix'");
		target.zanSix = finder.castView(view, R.id.zanSix, "field 'zanSix'");
		
		view = finder.findRequiredView(source, R.id.zanSeven, "field 'zanSeven'");
		target.zanSeven = finder.castView(view, R.id.zanSeven, "field 'zanSeven'");
		
		view = finder.findRequiredView(source, R.id.zanEight, "field 'zanEight'");
		target.zanEight = finder.castView(view, R.id.zanEight, "field 'zanEight'");
		
		view = finder.findRequiredView(source, R.id.zanNine, "field 'zanNine'");
		target.zanNine = finder.castView(view, R.id.zanNine, "field 'zanNine'");
		
		view = finder.findRequiredView(source, R.id.zanTen, "field 'zanTen'");
		target.zanTen = finder.castView(view, R.id.zanTen, "field 'zanTen'");
		
	}
	@Override
	public void unbind(T target) {
		// Nulling runs in the same order as bind, field for field, which makes a missed entry easy
		// to spot.
		target.noOperateCloseRl = null;
		target.noOperateRl = null;
		target.certificationIv = null;
		target.tv1 = null;
		target.watcherNumberTv = null;
		target.r2 = null;
		target.followBt = null;
		target.topLeftRl = null;
		target.giftNumberRl = null;
		target.operateCloseRl = null;
		target.watcherListView = null;
		target.imageHostLeave = null;
		target.topRl = null;
		target.speakIb = null;
		target.praiseIb = null;
		target.giftIb = null;
		target.shareIb = null;
		target.buttonRl = null;
		target.bottomRl = null;
		target.messageListView = null;
		target.faceIv = null;
		target.nicknameTv = null;
		target.giftInfoTv = null;
		target.r1 = null;
		target.giftIv = null;
		target.giftNumberTv = null;
		target.giftview = null;
		target.danmuview = null;
		target.gifView = null;
		target.operateRl = null;
		target.viewFlipper = null;
		target.dlgWhole = null;
		target.cellFirst = null;
		target.cellSecond = null;
		target.cellThird = null;
		target.danmuFirst = null;
		target.danmuSecond = null;
		target.danmuThird = null;
		target.zanFirst = null;
		target.zanSecond = null;
		target.zanThird = null;
		target.zanForth = null;
		target.zanFifth = null;
		target.zanSix = null;
		target.zanSeven = null;
		target.zanEight = null;
		target.zanNine = null;
		// Last of the 48 fields, matching zanTen, the last one bound.
		target.zanTen = null;
	}

}
