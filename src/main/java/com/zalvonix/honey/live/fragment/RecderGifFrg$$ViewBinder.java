/*
 * Connects each of the 24 view fields of a RecderGifFrg to the view with the matching resource id,
 * found through a ButterKnife Finder in the given source, and sets the same 24 fields back to null
 * on unbind. Each binding looks up the view and then casts it to the field's declared type. The
 * description string passed with each lookup names the field, not the resource id, so errors point
 * at the field.
 */
package com.zalvonix.honey.live.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

/**
 * T is bounded by RecderGifFrg so this binder can also serve subclasses, whose inherited fields it
 * fills.
 */
public class RecderGifFrg$$ViewBinder<T extends RecderGifFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: ButterKnife's findRequiredView throws when the id is absent from
   * source, and castView throws when the view's class does not fit the field, so a layout missing
   * any of these ids fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups; each value is only needed until the following castView
    // assigns the field.
    View view;
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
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
    view = finder.findRequiredView(source, R.id.giftNumberRl, "field 'giftNumberRl'");
    target.giftNumberRl = finder.castView(view, R.id.giftNumberRl, "field 'giftNumberRl'");
    view = finder.findRequiredView(source, R.id.closeRl, "field 'closeRl'");
    target.closeRl = finder.castView(view, R.id.closeRl, "field 'closeRl'");
    view = finder.findRequiredView(source, R.id.watcherListView, "field 'watcherListView'");
    target.watcherListView = finder.castView(view, R.id.watcherListView, "field 'watcherListView'");
    view = finder.findRequiredView(source, R.id.topRl, "field 'topRl'");
    target.topRl = finder.castView(view, R.id.topRl, "field 'topRl'");
    // The resource id uses a different spelling from the field; the description string carries the
    // field name verticalSeekbar.
    view = finder.findRequiredView(source, R.id.vertical_Seekbar, "field 'verticalSeekbar'");
    target.verticalSeekbar = finder.castView(view, R.id.vertical_Seekbar, "field 'verticalSeekbar'");
    // Resource id rl_skin_care is mapped to the field rlSkinCare.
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
    // Resource id dlg_whole is mapped to the field dlgWhole.
    view = finder.findRequiredView(source, R.id.dlg_whole, "field 'dlgWhole'");
    target.dlgWhole = finder.castView(view, R.id.dlg_whole, "field 'dlgWhole'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment holds no view references after its views
   * are released; after this the fields must not be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.face = null;
    target.certificationIv = null;
    target.tv1 = null;
    target.watcherNumberTv = null;
    target.r1 = null;
    target.tv2 = null;
    target.giftNumberTv = null;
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
    target.dlgWhole = null;
  }
}
