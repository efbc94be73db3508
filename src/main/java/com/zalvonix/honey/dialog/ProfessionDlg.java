/*
 * A single-column picker of profession names, built on PickTextDlg. setProfession turns a numeric
 * profession code into its name through EnumCenter and preselects the matching row. If the dialog
 * is created without labels, onCreate fills the list with row 0 preselected. setListener adapts
 * the picker's callback to ProfessionListener and passes the picked row ids through unchanged.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.mellabex.baby.EnumCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业选择
 */
public class ProfessionDlg extends PickTextDlg {

    private String[] professions = {
            "职业经理人",
            "私营企业主",
            "中层管理者",
            "媒体工作者",
            "机关工作者",
            "国企工作者",
            "警察",
            "风险投资人",
            "互联网从业者",
            "高校学生",
            "航空公司",
            "演艺人员",
            "工程师",
            "护士",
            "空乘",
            "军人",
            "医生",
            "教师",
            "模特"
    };

    public interface ProfessionListener {
        void professionPicked(int... ids);
    }

    public ProfessionDlg setProfession(int p) {
        // A code whose name is not in professions, or that maps to null, leaves row 0 selected.
        fillProfession(EnumCenter.profession(p));
        return this;
    }

    public ProfessionDlg setListener(final ProfessionListener listener) {
        super.setListener(new PickerListener() {
            @Override public void onPicked(int... ids) {
                listener.professionPicked(ids);
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check stops onCreate from overwriting a preselection made by setProfession before
        // creation.
        if (labels == null) {
            fillProfession(null);
        }
    }

    private void fillProfession(String select) {
        // One list per picker column; this picker has exactly one column.
        List<String>[] arr = new List[1];
        int[] defaultIds = {0};
        arr[0] = new ArrayList<>();
        for(int index = 0; index <= professions.length - 1; index++) {
            // The loop does not stop at a match, so with duplicate names the last matching index
            // would be selected.
            if(professions[index].equals(select)) {
                defaultIds[0] = index;
            }
            arr[0].add(String.format("%s", professions[index]));
        }
        setLabels(arr)
                .setPositions(defaultIds);
        setFreezedColumns(1);
    }
}
