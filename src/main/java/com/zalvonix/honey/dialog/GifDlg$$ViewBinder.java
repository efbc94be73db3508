/*
 * Connects a GifDlg to its inflated layout: the GIF view goes into gifImageView, and clicks on the
 * exit control call exit(). Bind and unbind both call the base binder first, so bindings inherited
 * from BaseDialog are made and cleared along with these.
 */
package com.zalvonix.honey.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.branero.app.baby.R;

import pl.droidsonroids.gif.GifImageView;

public class GifDlg$$ViewBinder<T extends GifDlg> extends BaseDialog$$ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder,target,source);
        View view;
        view = finder.findRequiredView(source, R.id.birth_gif, "field 'gifImageView'");
        target.gifImageView = finder.castView(view, R.id.birth_gif, "field 'gifImageView'");

        view = finder.findRequiredView(source, R.id.dlg_gif_exit, "method 'exit'");
        // The debouncing wrapper drops a quick repeat tap, so exit is not run twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.exit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.gifImageView = null;
    }
}
