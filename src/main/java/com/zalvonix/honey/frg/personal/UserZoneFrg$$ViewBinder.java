/*
 * Connects a UserZoneFrg to the views of its inflated layout. bind looks up each view by resource
 * id and stores it in the matching package-visible field of the fragment. For nine of those views
 * it also installs a click listener that forwards to a fragment method. unbind clears the same
 * fields afterwards. The fragment calls ButterKnife.bind right after inflating and
 * ButterKnife.unbind in onDestroyView, and the library routes those calls to these two methods.
 */
package com.zalvonix.honey.frg.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.zalvonix.honey.widget.WatchableScrollView;
import com.branero.app.baby.R;

/**
 * The type parameter lets the same binder fill any subclass of UserZoneFrg, since it only touches
 * fields and handler methods that UserZoneFrg declares.
 */
public class UserZoneFrg$$ViewBinder<T extends UserZoneFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind time
   * instead of leaving a null field. The quoted description names the field, and the handler
   * method where there is one, for that failure message. The single local view variable is reused
   * for every id, so each setOnClickListener call must come straight after its own lookup or it
   * would attach to the wrong view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type. The same id and description
    // are passed again so that a type mismatch reports which field it was.
    view = finder.findRequiredView(source, R.id.uidTv, "field 'uidTv'");
    target.uidTv = finder.castView(view, R.id.uidTv, "field 'uidTv'");
    view = finder.findRequiredView(source, R.id.image_glamour, "field 'imageGlamour'");
    target.imageGlamour = finder.castView(view, R.id.image_glamour, "field 'imageGlamour'");
    view = finder.findRequiredView(source, R.id.relative_baseinfo, "field 'relativeBaseinfo' and method 'showBaseInfo'");
    target.relativeBaseinfo = finder.castView(view, R.id.relative_baseinfo, "field 'relativeBaseinfo'");
    // DebouncingOnClickListener folds rapid repeated taps into one doClick call, so a double tap
    // does not open the base-info page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the listener keeps a reference to the fragment for as
        // long as the view keeps this listener.
        target.showBaseInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.text_chat, "field 'textChat' and method 'goChat'");
    target.textChat = finder.castView(view, R.id.text_chat, "field 'textChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChat();
      }
    });
    view = finder.findRequiredView(source, R.id.text_gift, "field 'textGift' and method 'sendGift'");
    target.textGift = finder.castView(view, R.id.text_gift, "field 'textGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'goBack'");
    target.imageLeft = finder.castView(view, R.id.image_left, "field 'imageLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.watchable_scroll, "field 'wsv'");
    target.wsv = finder.castView(view, R.id.watchable_scroll, "field 'wsv'");
    // titleBar, liveLayout and bottomBar are declared as plain View, so the found view is assigned
    // directly without castView.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    view = finder.findRequiredView(source, R.id.head_image, "field 'head_image'");
    target.head_image = finder.castView(view, R.id.head_image, "field 'head_image'");
    // This one view both fills liveLayout and receives watchShow. The fragment hides it when the
    // profile shows no live broadcast, which leaves watchShow unreachable from it in that case.
    view = finder.findRequiredView(source, R.id.layout_living, "field 'liveLayout' and method 'watchShow'");
    target.liveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchShow();
      }
    });
    view = finder.findRequiredView(source, R.id.text_director_state, "field 'text_director_state'");
    target.text_director_state = finder.castView(view, R.id.text_director_state, "field 'text_director_state'");
    view = finder.findRequiredView(source, R.id.text_director_people, "field 'text_director_people'");
    target.text_director_people = finder.castView(view, R.id.text_director_people, "field 'text_director_people'");
    view = finder.findRequiredView(source, R.id.recycler_image, "field 'recycler_image'");
    target.recycler_image = finder.castView(view, R.id.recycler_image, "field 'recycler_image'");
    view = finder.findRequiredView(source, R.id.recycler_video, "field 'recycler_video'");
    target.recycler_video = finder.castView(view, R.id.recycler_video, "field 'recycler_video'");
    view = finder.findRequiredView(source, R.id.linear_info, "field 'linear_info'");
    target.linear_info = finder.castView(view, R.id.linear_info, "field 'linear_info'");
    view = finder.findRequiredView(source, R.id.text_age_sex, "field 'text_age_sex'");
    target.text_age_sex = finder.castView(view, R.id.text_age_sex, "field 'text_age_sex'");
    view = finder.findRequiredView(source, R.id.text_identity, "field 'text_identity'");
    target.text_identity = finder.castView(view, R.id.text_identity, "field 'text_identity'");
    view = finder.findRequiredView(source, R.id.text_vip, "field 'text_vip'");
    target.text_vip = finder.castView(view, R.id.text_vip, "field 'text_vip'");
    view = finder.findRequiredView(source, R.id.text_distance_time, "field 'text_distance_time'");
    target.text_distance_time = finder.castView(view, R.id.text_distance_time, "field 'text_distance_time'");
    view = finder.findRequiredView(source, R.id.text_glamour, "field 'text_glamour'");
    target.text_glamour = finder.castView(view, R.id.text_glamour, "field 'text_glamour'");
    view = finder.findRequiredView(source, R.id.text_all_follow, "field 'text_all_follow' and method 'showFollow'");
    target.text_all_follow = finder.castView(view, R.id.text_all_follow, "field 'text_all_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.text_fans, "field 'text_fans' and method 'showFans'");
    target.text_fans = finder.castView(view, R.id.text_fans, "field 'text_fans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFans();
      }
    });
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    view = finder.findRequiredView(source, R.id.text_relation, "field 'text_relation'");
    target.text_relation = finder.castView(view, R.id.text_relation, "field 'text_relation'");
    view = finder.findRequiredView(source, R.id.wrap_tag, "field 'tagWrap'");
    target.tagWrap = finder.castView(view, R.id.wrap_tag, "field 'tagWrap'");
    view = finder.findRequiredView(source, R.id.wrap_baseinfo, "field 'baseinfoWrap'");
    target.baseinfoWrap = finder.castView(view, R.id.wrap_baseinfo, "field 'baseinfoWrap'");
    // The layout id text_follow is bound to the field btnFollow, so the names of the field and the
    // id differ here. followclick decides between follow and unfollow on each tap.
    view = finder.findRequiredView(source, R.id.text_follow, "field 'btnFollow' and method 'followclick'");
    target.btnFollow = finder.castView(view, R.id.text_follow, "field 'btnFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followclick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'bottomBar'");
    target.bottomBar = view;
    view = finder.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'shieldingDlg'");
    target.imageRight = finder.castView(view, R.id.image_right, "field 'imageRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shieldingDlg();
      }
    });
  }

  /**
   * Sets every field that bind filled back to null, so the fragment stops referring to the old
   * view hierarchy. The click listeners are not removed here; they stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.uidTv = null;
    target.imageGlamour = null;
    target.relativeBaseinfo = null;
    target.textChat = null;
    target.textGift = null;
    target.imageLeft = null;
    target.wsv = null;
    target.titleBar = null;
    target.text_nickname = null;
    target.head_image = null;
    target.liveLayout = null;
    target.text_director_state = null;
    target.text_director_people = null;
    target.recycler_image = null;
    target.recycler_video = null;
    target.linear_info = null;
    target.text_age_sex = null;
    target.text_identity = null;
    target.text_vip = null;
    target.text_distance_time = null;
    target.text_glamour = null;
    target.text_all_follow = null;
    target.text_fans = null;
    target.text_description = null;
    target.text_relation = null;
    target.tagWrap = null;
    target.baseinfoWrap = null;
    target.btnFollow = null;
    target.bottomBar = null;
    target.imageRight = null;
  }
}
