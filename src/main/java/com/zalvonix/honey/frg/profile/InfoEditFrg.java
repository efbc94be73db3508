/*
 * Edits a single profile field or a location entry, depending on the string resource id passed in
 * the "info_edit" argument. That id chooses the layout, the prefilled text from the cached user
 * and the navigation title. The confirm button in the navigation bar returns the result to the
 * calling activity as the "info_edit" extra with RESULT_OK. For location, the non-empty parts of
 * the four inputs are returned as a JSON array string. The form is read in onCreate and is always
 * set before onCreateView runs.
 */
package com.zalvonix.honey.frg.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.zalvonix.honey.frg.TitleFragment;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class InfoEditFrg extends TitleFragment implements NaviRightDecorator {

    /**
     * Holds a string resource id such as R.string.info_nickname, not an index. It is compared
     * directly against those ids in the switch and in the confirm handler.
     */
    private int form;

    /**
     * editText is set by every branch of onCreateView and init depends on it. editText2 to
     * editText4 exist only for the location form.
     */
    private EditText editText, editText2, editText3, editText4;

    private LinearLayout linearLayout;

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    public void decorRightTxtBtn(TextView btnImage) {
        btnImage.setText(R.string.confirm);
        // For any form other than location, the raw text of editText is returned, even when empty.
        // For location, blank inputs are skipped, so entering only the first and third fields
        // returns a two-item array such as ["a","c"].
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (form != R.string.info_location) {
                    intent.putExtra("info_edit", editText.getText().toString());
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    if (!editText.getText().toString().equals("")) {
                        list.add(editText.getText().toString());
                    }
                    if (!editText2.getText().toString().equals("")) {
                        list.add(editText2.getText().toString());
                    }
                    if (!editText3.getText().toString().equals("")) {
                        list.add(editText3.getText().toString());
                    }
                    if (!editText4.getText().toString().equals("")) {
                        list.add(editText4.getText().toString());
                    }
                    intent.putExtra("info_edit", JSON.toJSONString(list));
                }
                act.setResult(Activity.RESULT_OK, intent);
                // The result is set before finishSelf, so the caller sees RESULT_OK together with
                // the "info_edit" extra.
                act.finishSelf();
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        form = getArguments().getInt("info_edit");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        switch (form) {
            case R.string.info_description: {
                rootView = inflater.inflate(R.layout.cell_edit_description, container, false);

                editText = (EditText) rootView.findViewById(R.id.edit_description);

                // Limits the description to 25 characters as typed, and the prefilled signature is
                // shown through ViewDataHelper.setShitDesc.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});

                if (curUser.getUserInfo() != null) {
                    ViewDataHelper.setShitDesc(editText, curUser.getUserInfo().getSignature());
                }
                setTitle(getString(R.string.info_description));
            }
            break;
            case R.string.info_nickname: {
                rootView = inflater.inflate(R.layout.cell_edit_nickname, container, false);

                editText = (EditText) rootView.findViewById(R.id.edit_nickname);

                if (curUser.getUserInfo() != null) {
                    editText.setText(curUser.getUserInfo().getNickname());
                }
                setTitle(getString(R.string.info_nickname));

            }
            break;
            // The live-place and seeking-address forms reuse the nickname layout and its single
            // input. They differ only in which UserInfo field fills it and in the title.
            case R.string.info_liveplace: {
                rootView = inflater.inflate(R.layout.cell_edit_nickname, container, false);

                editText = (EditText) rootView.findViewById(R.id.edit_nickname);
                if (curUser.getUserInfo() != null) {
                    editText.setText(curUser.getUserInfo().getAddress());
                }
                setTitle(getString(R.string.info_liveplace));

            }
            break;
            case R.string.info_seeking_address: {
                rootView = inflater.inflate(R.layout.cell_edit_nickname, container, false);

                editText = (EditText) rootView.findViewById(R.id.edit_nickname);
                if (curUser.getUserInfo() != null) {
                    editText.setText(curUser.getUserInfo().getExpectAddress());
                }
                setTitle(getString(R.string.info_seeking_address));
            }
            break;
            case R.string.info_location: {
                // The four location inputs start empty. The null check on the user info leads to
                // no prefill.
                rootView = inflater.inflate(R.layout.cell_edit_location, container, false);
                editText = (EditText) rootView.findViewById(R.id.text1);
                editText2 = (EditText) rootView.findViewById(R.id.text2);
                editText3 = (EditText) rootView.findViewById(R.id.text3);
                editText4 = (EditText) rootView.findViewById(R.id.text4);
                if (curUser.getUserInfo() != null) {
                }
                setTitle(getString(R.string.info_location));
            }
            break;
        }
        init();
        return rootView;
    }

    /**
     * Gives editText focus, then opens the keyboard after 500 ms. The delay gives the view time to
     * be attached before showSoftInput runs. The task runs on the Timer's own thread and cancels
     * the timer after its single run, so that thread ends.
     */
    private void init() {
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }

        }, 500);
    }

    /**
     * Prefixes the given field title with a fixed label before showing it as the navigation title.
     */
    private void setTitle(String title_d) {
        act.setNaviTitle("更改" + title_d);
    }
}
