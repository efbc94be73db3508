/*
 * Binds the views of a PlayerGifFrg to its fields with ButterKnife. bind looks up each resource id
 * in the source and casts it into the matching field of the target. unbind sets every one of those
 * fields back to null, so the fragment holds no views after teardown. Both methods must list the
 * same fields; a field missing from unbind keeps its view reference.
 */
package com.zalvonix.honey.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerGifFrg$$ViewBinder<T extends PlayerGifFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a missing id in the layout makes bind fail instead of
   * leaving a null field. The quoted text names the field in that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view and then casts it to the field's declared type, so a layout
    // widget of another type fails at the cast with the same description.
    view = finder.findRequiredView(source, R.id.noOperateCloseRl, "field 'noOperateCloseRl'");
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
    view = finder.findRequiredView(source, R.id.followBt, "field 'followBt'");
    target.followBt = finder.castView(view, R.id.followBt, "field 'followBt'");
    view = finder.findRequiredView(source, R.id.topLeftRl, "field 'topLeftRl'");
    target.topLeftRl = finder.castView(view, R.id.topLeftRl, "field 'topLeftRl'");
    view = finder.findRequiredView(source, R.id.giftNumberRl, "field 'giftNumberRl'");
    target.giftNumberRl = finder.castView(view, R.id.giftNumberRl, "field 'giftNumberRl'");
    view = finder.findRequiredView(source, R.id.operateCloseRl, "field 'operateCloseRl'");
    target.operateCloseRl = finder.castView(view, R.id.operateCloseRl, "field 'operateCloseRl'");
    // Most ids match their field names, but three do not: image_host_leave fills imageHostLeave,
    // face fills faceIv, and dlg_whole fills dlgWhole. Changing either side means changing both
    // calls of its pair.
    view = finder.findRequiredView(source, R.id.watcherListView, "field 'watcherListView'");
    target.watcherListView = finder.castView(view, R.id.watcherListView, "field 'watcherListView'");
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
    // Fields are assigned in the order listed here, which has no link to the layout's view order.
    // Adding a view takes a new find and cast pair here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.messageListView, "field 'messageListView'");
    target.messageListView = finder.castView(view, R.id.messageListView, "field 'messageListView'");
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
    view = finder.findRequiredView(source, R.id.operateRl, "field 'operateRl'");
    target.operateRl = finder.castView(view, R.id.operateRl, "field 'operateRl'");
    // The ViewFlipper is bound like the others; this binder does not configure any view, it only
    // assigns references.
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
    // The last binding; after it returns, every listed field of target holds a view from source.
    view = finder.findRequiredView(source, R.id.dlg_whole, "field 'dlgWhole'");
    target.dlgWhole = finder.castView(view, R.id.dlg_whole, "field 'dlgWhole'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment no longer references
   * views of a destroyed layout.
   */
  @Override public void unbind(T target) {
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
    target.operateRl = null;
    target.viewFlipper = null;
    // The last cleared field matches the last bound one, dlgWhole, which keeps bind and unbind
    // symmetric.
    target.dlgWhole = null;
  }
}
