/*
 * Connects a GravidaDetailDlg to its inflated layout. It fills the two progress bars, three text
 * views and the frame view from their ids, and sends debounced taps on the close control to
 * closeDlg(). A missing id makes findRequiredView fail at bind time instead of leaving a null
 * field. Unbind first runs the base class teardown, then nulls every field set here, so the dialog
 * holds no views after destruction.
 */
package com.zalvonix.honey.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branero.app.baby.R;

public class GravidaDetailDlg$$ViewBinder<T extends GravidaDetailDlg> extends BaseDialog$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder,target,source);

        View view;
        view = finder.findRequiredView(source, R.id.dlg_gravida_time, "field 'timeBar'");
        target.timeBar = finder.castView(view, R.id.dlg_gravida_time, "field 'timeBar'");
        view = finder.findRequiredView(source, R.id.dlg_gravida_mood, "field 'moodBar'");
        target.moodBar = finder.castView(view, R.id.dlg_gravida_mood, "field 'moodBar'");
        view = finder.findRequiredView(source, R.id.dlg_gravida_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.dlg_gravida_time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.dlg_gravida_mood_text, "field 'moodText'");
        target.moodText = finder.castView(view, R.id.dlg_gravida_mood_text, "field 'moodText'");
        view = finder.findRequiredView(source, R.id.dlg_gravida_tips, "field 'tips'");
        target.tips = finder.castView(view, R.id.dlg_gravida_tips, "field 'tips'");


        // The frame is kept as a plain View with no cast, since the dialog only calls
        // startAnimation on it.
        view = finder.findRequiredView(source, R.id.dlg_frame, "field 'dlgFrame'");
        target.dlgFrame = view;

        view = finder.findRequiredView(source, R.id.dlg_gravida_detail_close, "method 'closeDlg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeDlg();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.timeBar = null;
        target.moodBar = null;
        target.timeText = null;
        target.moodText = null;
        target.tips = null;
        target.dlgFrame = null;
    }
}
