/*
 * Lets the user edit up to four haunt places in four text boxes. The stored places are split by
 * ListAndStringFormatUtil and fill the boxes in order; any beyond the fourth are dropped. The
 * confirm button on the right side of the title bar collects the boxes, sets RESULT_OK with the
 * list and closes the screen.
 */
package com.zalvonix.honey.frg.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.ListAndStringFormatUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常出没地点: up to four places. The "info_edit" argument brings the current ones as a comma
 * separated string; confirming returns the non-empty boxes in order as the "info_edit" string
 * list.
 */
public class HauntSetFrg extends TitleFragment implements NaviRightDecorator {

    /**
     * The box order here sets both the fill order and the order of the returned list.
     */
    private EditText[] boxes;

    @Override
    public int getTitleId() {
        return R.string.info_location;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cell_edit_location, container, false);
        boxes = new EditText[]{
                (EditText) rootView.findViewById(R.id.text1),
                (EditText) rootView.findViewById(R.id.text2),
                (EditText) rootView.findViewById(R.id.text3),
                (EditText) rootView.findViewById(R.id.text4)};

        String haunt = getArguments() != null ? getArguments().getString("info_edit") : null;
        List<String> places = ListAndStringFormatUtil.stringFormatList(haunt);
        // This loop stops at whichever runs out first, the stored places or the four boxes, so
        // extra places are never shown.
        for (int i = 0; i < places.size() && i < boxes.length; i++) {
            boxes[i].setText(places.get(i));
        }
        return rootView;
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        btnTxt.setText(R.string.confirm);
        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                for (EditText box : boxes) {
                    // Trimming means a box with only spaces counts as empty. Empty boxes are
                    // skipped without leaving a gap, so for example "A", "", "B", " " returns
                    // ["A", "B"].
                    String s = box.getText().toString().trim();
                    if (!s.isEmpty()) {
                        list.add(s);
                    }
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("info_edit", list);
                // Confirm always sets RESULT_OK, even when every box is empty and the list is
                // empty.
                act.setResult(Activity.RESULT_OK, intent);
                act.finishSelf();
            }
        });
    }

    /**
     * Only the text button is used; the second text button and the image button are left
     * untouched.
     */
    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }
}
