/*
 * Wires UserInformationDialog to its inflated layout. bind looks up each required view by id and
 * casts it into the dialog's matching field. It routes every clickable view to the dialog's single
 * cancel(View) method, which then branches on the view id. The base dialog binder runs first in
 * both bind and unbind, so inherited fields are handled too. unbind must follow bind and clears
 * only the fields. dlg_whole, closeIb and reportIb get click listeners but no field.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so subclasses of the dialog can reuse this binder. It writes the dialog's fields
 * directly, which works because they carry no private modifier and share this package.
 */
public class UserInformationDialog$$ViewBinder<T extends UserInformationDialog> extends BaseDialog$$ViewBinder<T> {
  /**
   * finder looks views up inside source, here the inflated view. findRequiredView throws with the
   * quoted description when an id is missing from the layout, so a layout edit that drops any of
   * these ids fails at bind time rather than later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair reuses the local view: look it up, then cast it to the declared field type. The
    // cast throws if the layout's widget class does not match the field.
    view = finder.findRequiredView(source, R.id.faceIv, "field 'faceIv'");
    target.faceIv = finder.castView(view, R.id.faceIv, "field 'faceIv'");
    view = finder.findRequiredView(source, R.id.nicknameTv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nicknameTv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.ageTv, "field 'ageTv'");
    target.ageTv = finder.castView(view, R.id.ageTv, "field 'ageTv'");
    view = finder.findRequiredView(source, R.id.vipIv, "field 'vipIv'");
    target.vipIv = finder.castView(view, R.id.vipIv, "field 'vipIv'");
    view = finder.findRequiredView(source, R.id.onlineTv, "field 'onlineTv'");
    target.onlineTv = finder.castView(view, R.id.onlineTv, "field 'onlineTv'");
    view = finder.findRequiredView(source, R.id.certificationTv, "field 'certificationTv'");
    target.certificationTv = finder.castView(view, R.id.certificationTv, "field 'certificationTv'");
    view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'");
    target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
    view = finder.findRequiredView(source, R.id.signTv, "field 'signTv'");
    target.signTv = finder.castView(view, R.id.signTv, "field 'signTv'");
    view = finder.findRequiredView(source, R.id.followernumTv, "field 'followernumTv'");
    target.followernumTv = finder.castView(view, R.id.followernumTv, "field 'followernumTv'");
    view = finder.findRequiredView(source, R.id.funsTv, "field 'funsTv'");
    target.funsTv = finder.castView(view, R.id.funsTv, "field 'funsTv'");
    view = finder.findRequiredView(source, R.id.diamondTv, "field 'diamondTv'");
    target.diamondTv = finder.castView(view, R.id.diamondTv, "field 'diamondTv'");
    view = finder.findRequiredView(source, R.id.givetoTv, "field 'givetoTv'");
    target.givetoTv = finder.castView(view, R.id.givetoTv, "field 'givetoTv'");
    // followTb is both stored and clickable, so the same view reference receives the listener
    // after the cast.
    view = finder.findRequiredView(source, R.id.followTb, "field 'followTb' and method 'cancel'");
    target.followTb = finder.castView(view, R.id.followTb, "field 'followTb'");
    // The debouncing listener drops further clicks until a re-enable posted to the view runs. A
    // fast double tap therefore reaches cancel only once, which matters for the follow toggle and
    // the dismiss calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liveIv, "field 'liveIv'");
    target.liveIv = finder.castView(view, R.id.liveIv, "field 'liveIv'");
    view = finder.findRequiredView(source, R.id.pmBt, "field 'pmBt' and method 'cancel'");
    target.pmBt = finder.castView(view, R.id.pmBt, "field 'pmBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homepageBt, "field 'homepageBt' and method 'cancel'");
    target.homepageBt = finder.castView(view, R.id.homepageBt, "field 'homepageBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lineview, "field 'lineview'");
    // lineview is declared as a plain View, so no cast is needed.
    target.lineview = view;
    view = finder.findRequiredView(source, R.id.bannedBt, "field 'bannedBt' and method 'cancel'");
    target.bannedBt = finder.castView(view, R.id.bannedBt, "field 'bannedBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    // These three ids only need click routing, so nothing is stored on the target for them.
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.closeIb, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reportIb, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the dialog does not keep views after its view is
   * destroyed. Listeners already set on the views are not removed here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.faceIv = null;
    target.nicknameTv = null;
    target.ageTv = null;
    target.vipIv = null;
    target.onlineTv = null;
    target.certificationTv = null;
    target.locationTv = null;
    target.signTv = null;
    target.followernumTv = null;
    target.funsTv = null;
    target.diamondTv = null;
    target.givetoTv = null;
    target.followTb = null;
    target.liveIv = null;
    target.pmBt = null;
    target.homepageBt = null;
    target.lineview = null;
    target.bannedBt = null;
  }
}
