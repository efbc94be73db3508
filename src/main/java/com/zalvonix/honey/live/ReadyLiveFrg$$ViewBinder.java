/*
 * Fills the six view fields of a ReadyLiveFrg from an inflated layout, and clears them again.
 * ReadyLiveFrg calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so
 * these fields are usable only between those two calls. Each field is looked up by its resource id
 * and cast to the field's declared type.
 */
package com.zalvonix.honey.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvonix.honey.widget.SquareImageView;
import com.branero.app.baby.R;

public class ReadyLiveFrg$$ViewBinder<T extends ReadyLiveFrg>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id and castView fails on a wrong type; in both cases
        // the quoted field name identifies which binding broke.
        view = (View) finder.findRequiredView(source, R.id.closeBt, "field 'closeBt'");
        target.closeBt = (ImageButton) finder.castView(view, R.id.closeBt, "field 'closeBt'");
        view = (View) finder.findRequiredView(source, R.id.uploadImgIb, "field 'uploadImgIb'");
        target.uploadImgIb = (ImageButton) finder.castView(view, R.id.uploadImgIb, "field 'uploadImgIb'");
        view = (View) finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'");
        target.statusTv = (TextView) finder.castView(view, R.id.statusTv, "field 'statusTv'");
        view = (View) finder.findRequiredView(source, R.id.startBt, "field 'startBt'");
        target.startBt = (Button) finder.castView(view, R.id.startBt, "field 'startBt'");
        view = (View) finder.findRequiredView(source, R.id.coverIv, "field 'coverIv'");
        target.coverIv = (SquareImageView) finder.castView(view, R.id.coverIv, "field 'coverIv'");
        view = (View) finder.findRequiredView(source, R.id.img_bg, "field 'img_bg'");
        target.img_bg = (ImageView) finder.castView(view, R.id.img_bg, "field 'img_bg'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the same six fields that bind set lets the fragment drop its destroyed views;
        // any later access to them throws a NullPointerException.
        target.closeBt = null;
        target.uploadImgIb = null;
        target.statusTv = null;
        target.startBt = null;
        target.coverIv = null;
        target.img_bg = null;
    }
}
