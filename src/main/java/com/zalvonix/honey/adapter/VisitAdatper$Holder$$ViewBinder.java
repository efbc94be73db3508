/*
 * Looks up a visitor cell's views by resource id, stores them in the holder and clears them on
 * unbind. Every lookup is optional, so an id missing from the inflated layout leaves that field
 * null instead of failing. The adapter binds this holder to both the plain visitor layout and the
 * upgrade prompt layout. Code that uses a field must therefore allow for null when the layout at
 * hand lacks that view.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.honey.widget.AutoWrapTextGroup;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VisitAdatper$Holder$$ViewBinder<T extends VisitAdatper.Holder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findOptionalView(source, R.id.image_avatar, null);
    target.image_avatar = (CircleImageView) finder.castView(view, R.id.image_avatar, "field 'image_avatar'");
    view = (View) finder.findOptionalView(source, R.id.text_name, null);
    target.text_name = (TextView) finder.castView(view, R.id.text_name, "field 'text_name'");
    view = (View) finder.findOptionalView(source, R.id.text_age_sex, null);
    target.text_age_sex = (TextView) finder.castView(view, R.id.text_age_sex, "field 'text_age_sex'");
    view = (View) finder.findOptionalView(source, R.id.text_address, null);
    target.text_address = (TextView) finder.castView(view, R.id.text_address, "field 'text_address'");
    view = (View) finder.findOptionalView(source, R.id.text_time, null);
    target.text_time = (TextView) finder.castView(view, R.id.text_time, "field 'text_time'");
    view = (View) finder.findOptionalView(source, R.id.wrap_tag, null);
    target.tagWrap = (AutoWrapTextGroup) finder.castView(view, R.id.wrap_tag, "field 'tagWrap'");
    // The prompt text is found the same way; in a cell without it, the field stays null.
    view = (View) finder.findOptionalView(source, R.id.lvlup, null);
    target.lvlup = (TextView) finder.castView(view, R.id.lvlup, "field 'lvlup'");
  }

  @Override
  public void unbind(T target) {
    target.image_avatar = null;
    target.text_name = null;
    target.text_age_sex = null;
    target.text_address = null;
    target.text_time = null;
    target.tagWrap = null;
    target.lvlup = null;
  }
}
