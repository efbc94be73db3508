/*
 * Connects an AccountDetailAdapter.Holder to a row view. bind finds each of five child views by id
 * and stores it in the matching holder field, and unbind clears those fields.
 * AccountDetailAdapter.getView runs bind through ButterKnife.bind before fillData reads the
 * fields.
 */
package com.zalvonix.honey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branero.app.baby.R;

public class AccountDetailAdapter$Holder$$ViewBinder<T extends AccountDetailAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // row, so each id here must exist in the row layout. castView converts the found view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
        target.image_icon = finder.castView(view, R.id.image_icon, "field 'image_icon'");
        view = finder.findRequiredView(source, R.id.text_income_name, "field 'text_income_name'");
        target.text_income_name = finder.castView(view, R.id.text_income_name, "field 'text_income_name'");
        view = finder.findRequiredView(source, R.id.text_no, "field 'text_no'");
        target.text_no = finder.castView(view, R.id.text_no, "field 'text_no'");
        view = finder.findRequiredView(source, R.id.text_date, "field 'text_date'");
        target.text_date = finder.castView(view, R.id.text_date, "field 'text_date'");
        view = finder.findRequiredView(source, R.id.text_income_amount, "field 'text_income_amount'");
        target.text_income_amount = finder.castView(view, R.id.text_income_amount, "field 'text_income_amount'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row views.
        target.image_icon = null;
        target.text_income_name = null;
        target.text_no = null;
        target.text_date = null;
        target.text_income_amount = null;
    }
}
