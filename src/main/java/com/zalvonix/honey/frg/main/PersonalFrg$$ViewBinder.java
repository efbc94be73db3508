/*
 * Wires a PersonalFrg to its inflated layout. bind looks up nine views by resource id in source,
 * casts each to the type of the matching field on target and assigns it. It then attaches click
 * listeners to eleven more views, and each listener forwards to one no-argument method on target.
 * unbind clears only the nine view fields, so the click listeners stay attached to their views.
 */
package com.zalvonix.honey.frg.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class PersonalFrg$$ViewBinder<T extends com.zalvonix.honey.frg.main.PersonalFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when source has no view with that id,
   * so every id listed here must exist in the fragment's layout. The first missing id stops
   * binding at that point, and the fields and listeners after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the declared type of the field it is assigned to, e.g.
    // CircleImageView for personal_portrait and TextView for personal_name; a layout view of
    // another type makes the cast fail.
    view = finder.findRequiredView(source, R.id.personal_portrait, "field 'personal_portrait'");
    target.personal_portrait = finder.castView(view, R.id.personal_portrait, "field 'personal_portrait'");
    view = finder.findRequiredView(source, R.id.personal_name, "field 'personal_name'");
    target.personal_name = finder.castView(view, R.id.personal_name, "field 'personal_name'");
    view = finder.findRequiredView(source, R.id.personal_vip, "field 'personal_vip'");
    target.personal_vip = finder.castView(view, R.id.personal_vip, "field 'personal_vip'");
    view = finder.findRequiredView(source, R.id.personal_sex, "field 'personal_sex'");
    target.personal_sex = finder.castView(view, R.id.personal_sex, "field 'personal_sex'");
    view = finder.findRequiredView(source, R.id.text_richs, "field 'text_richs'");
    target.text_richs = finder.castView(view, R.id.text_richs, "field 'text_richs'");
    view = finder.findRequiredView(source, R.id.text_charm, "field 'text_charm'");
    target.text_charm = finder.castView(view, R.id.text_charm, "field 'text_charm'");
    view = finder.findRequiredView(source, R.id.text_visit_number, "field 'text_visit_number'");
    target.text_visit_number = finder.castView(view, R.id.text_visit_number, "field 'text_visit_number'");
    view = finder.findRequiredView(source, R.id.tv_show_id, "field 'tv_show_id'");
    target.tv_show_id = finder.castView(view, R.id.tv_show_id, "field 'tv_show_id'");
    // The layout id personal_version feeds the field personalversion, so the two names differ; the
    // description string uses the field's name.
    view = finder.findRequiredView(source, R.id.personal_version, "field 'personalversion'");
    target.personalversion = finder.castView(view, R.id.personal_version, "field 'personalversion'");
    // The header row opens nothing itself: personal() only starts the background profile check,
    // and its reply decides which screen to open.
    view = finder.findRequiredView(source, R.id.frg_personal_relativeLayout, "method 'personal'");
    // DebouncingOnClickListener calls doClick only while its debounce flag is set and clears that
    // flag until the main thread re-enables it, so a repeat tap in the same frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personal();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeRichs, "method 'showRichs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRichs();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeCharm, "method 'showCharm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCharm();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeIlike, "method 'showIlike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIlike();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeVisitMe, "method 'showVisitMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVisitMe();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeVip, "method 'showVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVip();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeQuest, "method 'showQuest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showQuest();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeSetting, "method 'showSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeAccount, "method 'showMyAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_personal_relativeRecharge, "method 'showRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRecharge();
      }
    });
    // The last listener forwards to showTest, which starts an activity rather than a fragment
    // screen.
    view = finder.findRequiredView(source, R.id.frg_personal_test, "method 'showTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTest();
      }
    });
  }

  /**
   * Nulls the same nine fields that bind assigned, so the fragment holds no view references once
   * unbound; any method that writes to these views must not run after this.
   */
  @Override public void unbind(T target) {
    target.personal_portrait = null;
    target.personal_name = null;
    target.personal_vip = null;
    target.personal_sex = null;
    target.text_richs = null;
    target.text_charm = null;
    target.text_visit_number = null;
    target.tv_show_id = null;
    target.personalversion = null;
  }
}
