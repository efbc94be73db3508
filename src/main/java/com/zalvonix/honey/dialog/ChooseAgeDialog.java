/*
 * Lets the user choose a lower and an upper age, each either a number from 18 to 80 or "不限",
 * through two PickTextDlg pickers. The pair is reported to AgeRangeListener on confirm. Each
 * picker's list is bounded by the other side's current label, so the lower age cannot be picked
 * above the upper one.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.util.TypeSafer;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class ChooseAgeDialog extends BaseDialog {

    private AgeRangeListener ageRangeListener;
    private View rootView;

    public void setAgeRangeListener(AgeRangeListener ageRangeListener) {
        this.ageRangeListener = ageRangeListener;
    }

    public interface AgeRangeListener {
        void chooseRangeComplete(String lhs, String rhs);
    }

    @Bind(R.id.age_lhs)
    TextView lhsTV;

    @Bind(R.id.age_rhs)
    TextView rhsTV;

    /**
     * Exclusive end of the age lists, so the highest age that can be picked is MAX_AGE - 1, which
     * is 80.
     */
    private final int MAX_AGE = 81;

    String lhsAge = "18";
    String rhsAge = "80";

    /**
     * Values outside 18..80 are ignored and the defaults stay. For example, setAge(10, 60) keeps
     * the lower age at "18" and sets the upper to "60". Call before the view is created, because
     * onCreateView copies these values into the labels.
     */
    public void setAge(int ageLeft,int ageRight){
        if(ageLeft>=18 && ageLeft<=80){
            this.lhsAge=Integer.toString(ageLeft);
        }
        if(ageRight>=18 && ageRight<=80){
            this.rhsAge=Integer.toString(ageRight);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_choose_age, container, false);
        ButterKnife.bind(this, rootView);

        lhsTV.setText(lhsAge);
        rhsTV.setText(rhsAge);

        return rootView;

    }

    @OnClick(R.id.choose_age_confirm)
    public void confirmDissmiss() {
        this.dismiss();
        // The stored strings are passed as they are, so either one may be "不限" rather than a
        // number.
        ageRangeListener.chooseRangeComplete(lhsAge, rhsAge);
    }

    @OnClick(R.id.age_lhs)
    public void chooseLhsAge(TextView tv) {
        final ArrayList<String> al = new ArrayList<>();
        int rightBound = TypeSafer.parseInt(rhsTV.getText().toString());
        if (rightBound == 0) rightBound = MAX_AGE - 1; // 上限"不限"时可选到80岁
        final int[] pos = new int[]{0};
        // index 0 is the "no limit" entry, ages start at index 1
        al.add("不限");
        // Each age sits at index age - 18 + 1 because of the leading entry. With lhsAge "25" the
        // picker opens at index 8. If lhsAge is not in the list, for example "不限" or above the
        // upper bound, it opens at index 0.
        for (int i = 18; i <= rightBound; i++) {
            al.add(i + "");
            if ((i + "").equals(lhsAge))
                pos[0] = i - 18 + 1;
        }

        PickTextDlg pick = new PickTextDlg();
        pick.setActivity(getActivity());
        pick.setLabels(al).setPositions(pos);
        pick.setListener(new PickTextDlg.PickerListener() {
            @Override
            public void onPicked(int... position) {
                lhsAge = al.get(position[0]);
                lhsTV.setText(lhsAge);
            }
        });
        pick.show(getFragmentManager(), "PickerTextDlg");
    }

    @OnClick(R.id.age_rhs)
    public void chooseRhsAge(TextView tv) {
        final ArrayList<String> al = new ArrayList<>();
        Integer leftBound = TypeSafer.parseInt(lhsTV.getText().toString());
        if (leftBound == 0) leftBound = 18; // 下限"不限"时从18岁起
        final int[] pos = new int[]{0};
        al.add("不限");
        // The list is laid out the same way but offset by the lower bound. With a lower age of 30
        // and rhsAge "40", the list is "不限" then 30..80, and the picker opens at index 11.
        for (int i = leftBound; i < MAX_AGE; i++) {
            al.add(i + "");
            if ((i + "").equals(rhsAge))
                pos[0] = i - leftBound + 1;
        }

        PickTextDlg pick = new PickTextDlg();
        pick.setActivity(getActivity());
        pick.setLabels(al).setPositions(pos);
        pick.setListener(new PickTextDlg.PickerListener() {
            @Override
            public void onPicked(int... position) {
                rhsAge = al.get(position[0]);
                rhsTV.setText(rhsAge);
            }
        });
        pick.show(getFragmentManager(), "PickerTextDlg");
    }

}
