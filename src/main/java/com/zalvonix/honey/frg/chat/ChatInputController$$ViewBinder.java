/*
 * Connects a ChatInputController to its layout. bind looks up the input panel, the text field, the
 * emotion panel and the progress layout by id and stores them in the target's fields, casting all
 * but the panel to their declared types. findRequiredView fails when an id is absent from source,
 * and the quoted string names the member in that failure message. Three buttons get
 * DebouncingOnClickListener instances, which drop rapid repeat taps and forward to emotionClicked,
 * giftClicked and actionClicked. unbind clears only the four view fields, and the click listeners
 * stay on their views.
 */
package com.zalvonix.honey.frg.chat;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalvonix.honey.widget.EmotionPanel;
import com.zalvonix.honey.widget.WatchableEmotionEditText;
import com.branero.app.baby.R;

public class ChatInputController$$ViewBinder<T extends ChatInputController> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.input_panel, "field 'pnlInput'");
        // The panel is kept as a plain View, so it needs no cast.
        target.pnlInput = view;

        view = finder.findRequiredView(source, R.id.input_txt, "field 'edtInput'");
        target.edtInput = finder.castView(view, R.id.input_txt, "field 'edtInput'");

        view = finder.findRequiredView(source, R.id.emotion_panel, "field 'emotionPanel'");
        target.emotionPanel = finder.castView(view, R.id.emotion_panel, "field 'emotionPanel'");

        view = finder.findRequiredView(source, R.id.progressRl, "field 'progressRl'");
        target.progressRl = finder.castView(view, R.id.progressRl, "field 'progressRl'");

        view = finder.findRequiredView(source, R.id.input_emotion, "method 'emotionClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.emotionClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.input_gift, "method 'giftClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.giftClicked();
            }
        });

        view = finder.findRequiredView(source, R.id.input_action, "method 'actionClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.actionClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.pnlInput = null;
        target.edtInput = null;
        target.emotionPanel = null;
        target.progressRl = null;
    }
}
