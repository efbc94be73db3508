/*
 * Pops up a detail card with a time bar and a mood bar; it scales in when created and scales out
 * before it closes. The bars and texts get fixed values here: both bars run from 0 to 100 and
 * start at 50, so each shows half full. Closing takes two steps: closeDlg starts the exit
 * animation on the frame, and only the animation's end callback dismisses the dialog.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalvonix.honey.util.ColorUtil;
import com.branero.app.baby.R;

public class GravidaDetailDlg extends BaseDialog{

    @Bind(R.id.dlg_gravida_time)
    RoundCornerProgressBar timeBar;
    @Bind(R.id.dlg_gravida_mood)
    RoundCornerProgressBar moodBar;

    @Bind(R.id.dlg_gravida_time_text)
    TextView timeText;
    @Bind(R.id.dlg_gravida_mood_text)
    TextView moodText;
    @Bind(R.id.dlg_gravida_tips)
    TextView tips;
    @Bind(R.id.dlg_frame)
    View dlgFrame;


    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The entrance animation runs on the whole inflated root, while the exit animation in
        // closeDlg runs on dlgFrame alone.
        rootView = inflater.inflate(R.layout.dlg_gravida_detail, container, false);
        //设置弹出动画
        rootView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.scale_in_center));

        ButterKnife.bind(this,rootView);
        // Bar colours come from app resources: blue for time, pink for mood.
        timeBar.setProgressColor(ColorUtil.getColor(R.color.main_blue));
        moodBar.setProgressColor(ColorUtil.getColor(R.color.chat_cell_pink));
        timeBar.setMax(100);
        moodBar.setMax(100);

        timeBar.setProgress(50);
        moodBar.setProgress(50);

        timeText.setText("孕育时间");
        moodText.setText("孕妇心情");
        tips.setText("友情提示:增加亲密度可提升孕妇心情哦!");
        return rootView;
    }

    @OnClick(R.id.dlg_gravida_detail_close)
    public void closeDlg(){

        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.scale_to_dismiss);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only after the animation finishes keeps the shrink visible;
                // dismissing right away would remove the frame before it plays.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dlgFrame.startAnimation(anim);
    }
}
