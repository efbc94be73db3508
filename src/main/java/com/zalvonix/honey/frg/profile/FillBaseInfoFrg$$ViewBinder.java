/*
 * Connects the fill-base-info layout to a FillBaseInfoFrg. bind looks up each view by id, stores
 * the typed view in the target's fields and routes clicks to the target's handler methods. unbind
 * clears those fields again. Several views share a handler: both gender pickers call checkGender,
 * and both the portrait and the camera button call takePhoto.
 */
package com.zalvonix.honey.frg.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class FillBaseInfoFrg$$ViewBinder<T extends FillBaseInfoFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field or method when the id
   * is absent from source, so a missing view stops binding at that point. castView then checks
   * that the view matches the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fill_nickname, "field 'fillNickname'");
    target.fillNickname = (EditText) finder.castView(view, R.id.fill_nickname, "field 'fillNickname'");
    view = (View) finder.findRequiredView(source, R.id.fill_birthday, "field 'birthday' and method 'fillBirthday'");
    target.birthday = (TextView) finder.castView(view, R.id.fill_birthday, "field 'birthday'");
    // DebouncingOnClickListener drops further clicks that arrive before the pending one has been
    // handled, so a quick double tap opens only one date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fillBirthday(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.boy_check, "field 'checkBoy'");
    target.checkBoy = (ImageView) finder.castView(view, R.id.boy_check, "field 'checkBoy'");
    view = (View) finder.findRequiredView(source, R.id.girl_check, "field 'checkGirl'");
    target.checkGirl = (ImageView) finder.castView(view, R.id.girl_check, "field 'checkGirl'");
    view = (View) finder.findRequiredView(source, R.id.fill_base_info_portrait, "field 'portrait' and method 'takePhoto'");
    target.portrait = (ImageView) finder.castView(view, R.id.fill_base_info_portrait, "field 'portrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePhoto(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fill_base_info_next, "field 'next' and method 'next'");
    target.next = (TextView) finder.castView(view, R.id.fill_base_info_next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.next(p0);
      }
    });
    // This view and girl_picker share checkGender, which tells them apart through p0's id. The
    // view itself is not stored in any field.
    view = (View) finder.findRequiredView(source, R.id.boy_picker, "method 'checkGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkGender(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.girl_picker, "method 'checkGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkGender(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fill_base_info_camera, "method 'takePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.takePhoto(p0);
      }
    });
  }

  /**
   * Only the six field references are set to null; the click listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.fillNickname = null;
    target.birthday = null;
    target.checkBoy = null;
    target.checkGirl = null;
    target.portrait = null;
    target.next = null;
  }
}
