/*
 * Connects a HeightPickDlg to its picker layout: the column container becomes pickerGroup, and
 * debounced taps go to the dialog's handlers. Three ids share cancel(view), which receives the
 * tapped view so it can tell them apart. The confirm button calls confirm(view). Unbind clears
 * pickerGroup after the base teardown.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

public class HeightPickDlg$$ViewBinder<T extends HeightPickDlg> extends BaseDialog$$ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder,target,source);
        View view;
        view = finder.findRequiredView(source, R.id.scroller_group, "field 'pickerGroup'");
        target.pickerGroup = finder.castView(view, R.id.scroller_group, "field 'pickerGroup'");

        view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel(view);
            }
        });
        // cancel does nothing for this id, so a tap on the frame does not close the dialog the way
        // a tap on dlg_whole does.
        view = finder.findRequiredView(source, R.id.dlg_frame, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancel(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.confirm(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.pickerGroup = null;
    }

}
