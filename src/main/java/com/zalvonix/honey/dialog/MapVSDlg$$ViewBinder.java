/*
 * Connects MapVSDlg's fields and click handlers to the views of its inflated layout, and releases
 * them again. bind first lets the BaseDialog binder run. It then looks up each required id in
 * source, stores the view on the target (cast where the field has a narrower type), and attaches a
 * debouncing click listener that calls the matching dialog method. unbind clears the same fields
 * after the parent binder's cleanup. Every field stays null until bind has run, so the dialog must
 * bind after inflation and before reading any of them.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class MapVSDlg$$ViewBinder<T extends com.zalvonix.honey.dialog.MapVSDlg> extends com.zalvonix.honey.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so BaseDialog's own views are wired before this dialog's;
    // unbind keeps the same order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the given description when the id is absent from the layout, so
    // every id here must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.dlg_vs_map_portrait, "field 'portrait' and method 'goToUserInfo'");
    target.portrait = finder.castView(view, R.id.dlg_vs_map_portrait, "field 'portrait'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_vs_map_nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.dlg_vs_map_nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.dlg_vs_map_distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.dlg_vs_map_distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.dlg_vs_map_age, "field 'age'");
    target.age = finder.castView(view, R.id.dlg_vs_map_age, "field 'age'");
    view = finder.findRequiredView(source, R.id.dlg_vs_map_is_live, "field 'isLive' and method 'watchShow'");
    target.isLive = finder.castView(view, R.id.dlg_vs_map_is_live, "field 'isLive'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.watchShow();
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_vs_map_on_line, "field 'onLine'");
    target.onLine = finder.castView(view, R.id.dlg_vs_map_on_line, "field 'onLine'");
    view = finder.findRequiredView(source, R.id.dlg_vs_map_switch_left, "field 'switchLeft' and method 'switchLeftBaby'");
    target.switchLeft = finder.castView(view, R.id.dlg_vs_map_switch_left, "field 'switchLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchLeftBaby();
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_vs_map_switch_right, "field 'switchRight' and method 'switchRightBaby'");
    target.switchRight = finder.castView(view, R.id.dlg_vs_map_switch_right, "field 'switchRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchRightBaby();
      }
    });
    view = finder.findRequiredView(source, R.id.my_baby_info, "field 'myBabyInfo'");
    // myBabyInfo, enemyBabyLayout and vip are declared as plain View, so the found view is stored
    // without a cast.
    target.myBabyInfo = view;
    view = finder.findRequiredView(source, R.id.play, "field 'play' and method 'babyCombat'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // babyCombat is the only handler here that receives the clicked view.
        target.babyCombat(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_baby_layout, "field 'mine'");
    target.mine = finder.castView(view, R.id.my_baby_layout, "field 'mine'");
    view = finder.findRequiredView(source, R.id.his_baby_info, "field 'enemyBabyInfoLayout'");
    target.enemyBabyInfoLayout = finder.castView(view, R.id.his_baby_info, "field 'enemyBabyInfoLayout'");
    view = finder.findRequiredView(source, R.id.his_baby_layout, "field 'enemyBabyLayout'");
    target.enemyBabyLayout = view;
    view = finder.findRequiredView(source, R.id.dlg_vs_map_vip, "field 'vip'");
    target.vip = view;
    view = finder.findRequiredView(source, R.id.dlg_vs_map_arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.dlg_vs_map_arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.dlg_vs_map_remain_fight, "field 'remainFight'");
    target.remainFight = finder.castView(view, R.id.dlg_vs_map_remain_fight, "field 'remainFight'");
    // exit and user_info get listeners but no field, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.map_window_exit, "method 'exit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.user_info, "method 'goToUserInfo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserInfo();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the references held by the target are dropped; the click listeners set in bind stay on
    // the views.
    target.portrait = null;
    target.nickname = null;
    target.distance = null;
    target.age = null;
    target.isLive = null;
    target.onLine = null;
    target.switchLeft = null;
    target.switchRight = null;
    target.myBabyInfo = null;
    target.play = null;
    target.mine = null;
    target.enemyBabyInfoLayout = null;
    target.enemyBabyLayout = null;
    target.vip = null;
    target.arrow = null;
    target.remainFight = null;
  }
}
