/*
 * Connects HisBaseInfoFrg's thirteen view fields to views found in a source, and releases them
 * later. bind resolves each layout ID through the finder, casts the view to the field's declared
 * type and assigns it. unbind sets the same fields back to null. The field list here must match
 * the @Bind annotations in the fragment, because the fragment's code reads these fields once
 * ButterKnife.bind has run.
 */
package com.zalvonix.honey.frg.personal;

import android.view.View;

import com.branero.app.baby.R;

public class HisBaseInfoFrg$$ViewBinder<T extends com.zalvonix.honey.frg.personal.HisBaseInfoFrg> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: ButterKnife's findRequiredView throws, naming the quoted field,
     * when the ID is absent from source. A layout that lacks any of these IDs therefore stops
     * binding at that point. The quoted text only feeds such error messages.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.relative_percent, "field 'relative_percent'");
        target.relative_percent = finder.castView(view, R.id.relative_percent, "field 'relative_percent'");
        view = finder.findRequiredView(source, R.id.text_percent, "field 'text_percent'");
        target.text_percent = finder.castView(view, R.id.text_percent, "field 'text_percent'");
        view = finder.findRequiredView(source, R.id.linear_percent, "field 'linear_percent'");
        target.linear_percent = finder.castView(view, R.id.linear_percent, "field 'linear_percent'");
        view = finder.findRequiredView(source, R.id.image_phone, "field 'image_phone'");
        target.image_phone = finder.castView(view, R.id.image_phone, "field 'image_phone'");
        view = finder.findRequiredView(source, R.id.image_video, "field 'image_video'");
        target.image_video = finder.castView(view, R.id.image_video, "field 'image_video'");
        view = finder.findRequiredView(source, R.id.image_name, "field 'image_name'");
        target.image_name = finder.castView(view, R.id.image_name, "field 'image_name'");
        view = finder.findRequiredView(source, R.id.image_vip, "field 'image_vip'");
        target.image_vip = finder.castView(view, R.id.image_vip, "field 'image_vip'");
        view = finder.findRequiredView(source, R.id.text_full, "field 'text_full'");
        target.text_full = finder.castView(view, R.id.text_full, "field 'text_full'");
        view = finder.findRequiredView(source, R.id.linear_base_info, "field 'linear_base_info'");
        target.linear_base_info = finder.castView(view, R.id.linear_base_info, "field 'linear_base_info'");
        // Two fields take names other than their IDs: auto_location fills locationWrap and
        // auto_tag fills tagWrap.
        view = finder.findRequiredView(source, R.id.auto_location, "field 'locationWrap'");
        target.locationWrap = finder.castView(view, R.id.auto_location, "field 'locationWrap'");
        view = finder.findRequiredView(source, R.id.auto_tag, "field 'tagWrap'");
        target.tagWrap = finder.castView(view, R.id.auto_tag, "field 'tagWrap'");
        view = finder.findRequiredView(source, R.id.linear_detail_info, "field 'linear_detail_info'");
        target.linear_detail_info = finder.castView(view, R.id.linear_detail_info, "field 'linear_detail_info'");
        view = finder.findRequiredView(source, R.id.linear_seeking, "field 'linear_seeking'");
        target.linear_seeking = finder.castView(view, R.id.linear_seeking, "field 'linear_seeking'");
    }

    /**
     * Clears every field that bind set, in the same order, so the fragment keeps no view
     * references after unbinding.
     */
    @Override public void unbind(T target) {
        target.relative_percent = null;
        target.text_percent = null;
        target.linear_percent = null;
        target.image_phone = null;
        target.image_video = null;
        target.image_name = null;
        target.image_vip = null;
        target.text_full = null;
        target.linear_base_info = null;
        target.locationWrap = null;
        target.tagWrap = null;
        target.linear_detail_info = null;
        target.linear_seeking = null;
    }
}
