/*
 * Looks up each view the fragment needs by resource id through a ButterKnife Finder, casts it to
 * the type of the matching field on the target and stores it there. unbind clears the same
 * forty-two fields again. bind must run before the fragment reads any of these fields, and they
 * hold null again after unbind, so the two methods must stay in step whenever a view is added or
 * removed.
 */
package com.zalvonix.honey.live.frg;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

/**
 * Generic in T, so one binder serves RecderGifFrg and any subclass of it; the binder writes the
 * fields directly, so none of them can be private.
 */
public class RecderGifFrg$$ViewBinder<T extends RecderGifFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; only the typed fields on target keep
    // the views.
    View view;
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    // castView converts the found view to the field's declared type, so a layout view of the wrong
    // class fails here, naming the field, rather than later at first use.
    target.face = finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.certificationIv, "field 'certificationIv'");
    target.certificationIv = finder.castView(view, R.id.certificationIv, "field 'certificationIv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.watcherNumberTv, "field 'watcherNumberTv'");
    target.watcherNumberTv = finder.castView(view, R.id.watcherNumberTv, "field 'watcherNumberTv'");
    view = finder.findRequiredView(source, R.id.r1, "field 'r1'");
    target.r1 = finder.castView(view, R.id.r1, "field 'r1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.giftNumberTv, "field 'giftNumberTv'");
    target.giftNumberTv = finder.castView(view, R.id.giftNumberTv, "field 'giftNumberTv'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.giftNumberRl, "field 'giftNumberRl'");
    target.giftNumberRl = finder.castView(view, R.id.giftNumberRl, "field 'giftNumberRl'");
    view = finder.findRequiredView(source, R.id.closeRl, "field 'closeRl'");
    target.closeRl = finder.castView(view, R.id.closeRl, "field 'closeRl'");
    view = finder.findRequiredView(source, R.id.watcherListView, "field 'watcherListView'");
    target.watcherListView = finder.castView(view, R.id.watcherListView, "field 'watcherListView'");
    view = finder.findRequiredView(source, R.id.topRl, "field 'topRl'");
    target.topRl = finder.castView(view, R.id.topRl, "field 'topRl'");
    // The id and the field name differ here (vertical_Seekbar becomes verticalSeekbar, and
    // likewise rl_skin_care and dlg_whole below); the quoted description always carries the field
    // name, so error messages point at the Java field.
    view = finder.findRequiredView(source, R.id.vertical_Seekbar, "field 'verticalSeekbar'");
    target.verticalSeekbar = finder.castView(view, R.id.vertical_Seekbar, "field 'verticalSeekbar'");
    view = finder.findRequiredView(source, R.id.rl_skin_care, "field 'rlSkinCare'");
    target.rlSkinCare = finder.castView(view, R.id.rl_skin_care, "field 'rlSkinCare'");
    view = finder.findRequiredView(source, R.id.skinCare, "field 'skinCare'");
    target.skinCare = finder.castView(view, R.id.skinCare, "field 'skinCare'");
    view = finder.findRequiredView(source, R.id.speakIb, "field 'speakIb'");
    target.speakIb = finder.castView(view, R.id.speakIb, "field 'speakIb'");
    view = finder.findRequiredView(source, R.id.praiseIb, "field 'praiseIb'");
    target.praiseIb = finder.castView(view, R.id.praiseIb, "field 'praiseIb'");
    view = finder.findRequiredView(source, R.id.switchCameraIb, "field 'switchCameraIb'");
    target.switchCameraIb = finder.castView(view, R.id.switchCameraIb, "field 'switchCameraIb'");
    view = finder.findRequiredView(source, R.id.shareIb, "field 'shareIb'");
    target.shareIb = finder.castView(view, R.id.shareIb, "field 'shareIb'");
    view = finder.findRequiredView(source, R.id.buttonRl, "field 'buttonRl'");
    target.buttonRl = finder.castView(view, R.id.buttonRl, "field 'buttonRl'");
    view = finder.findRequiredView(source, R.id.bottomRl, "field 'bottomRl'");
    target.bottomRl = finder.castView(view, R.id.bottomRl, "field 'bottomRl'");
    view = finder.findRequiredView(source, R.id.messageListView, "field 'messageListView'");
    target.messageListView = finder.castView(view, R.id.messageListView, "field 'messageListView'");
    view = finder.findRequiredView(source, R.id.giftview, "field 'giftview'");
    target.giftview = finder.castView(view, R.id.giftview, "field 'giftview'");
    view = finder.findRequiredView(source, R.id.danmuview, "field 'danmuview'");
    target.danmuview = finder.castView(view, R.id.danmuview, "field 'danmuview'");
    view = finder.findRequiredView(source, R.id.gifView, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.gifView, "field 'gifView'");
    view = finder.findRequiredView(source, R.id.dlg_whole, "field 'dlgWhole'");
    target.dlgWhole = finder.castView(view, R.id.dlg_whole, "field 'dlgWhole'");
    // The three cell, three danmu and ten zan views are bound one at a time rather than as a
    // collection, so changing how many there are means editing the layout, the fragment's fields,
    // this method and unbind together.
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

  /**
   * Sets every field written in bind back to null, in the same order, so the target no longer
   * keeps these views reachable; any fragment code that runs afterwards must allow for null
   * fields.
   */
  @Override
  public void unbind(T target) {
    target.face = null;
    target.certificationIv = null;
    target.tv1 = null;
    target.watcherNumberTv = null;
    target.r1 = null;
    target.tv2 = null;
    target.giftNumberTv = null;
    target.iv1 = null;
    target.giftNumberRl = null;
    target.closeRl = null;
    target.watcherListView = null;
    target.topRl = null;
    target.verticalSeekbar = null;
    target.rlSkinCare = null;
    target.skinCare = null;
    target.speakIb = null;
    target.praiseIb = null;
    target.switchCameraIb = null;
    target.shareIb = null;
    target.buttonRl = null;
    target.bottomRl = null;
    target.messageListView = null;
    target.giftview = null;
    target.danmuview = null;
    target.gifView = null;
    target.dlgWhole = null;
    target.cellFirst = null;
    target.cellSecond = null;
    target.cellThird = null;
    target.danmuFirst = null;
    target.danmuSecond = null;
    target.danmuThird = null;
    // The ten zan fields are cleared like the rest; a field left out here would keep its view
    // reachable for as long as the fragment itself is.
    target.zanFirst = null;
    target.zanSecond = null;
    target.zanThird = null;
    target.zanForth = null;
    target.zanFifth = null;
    target.zanSix = null;
    target.zanSeven = null;
    target.zanEight = null;
    target.zanNine = null;
    target.zanTen = null;
  }
}
