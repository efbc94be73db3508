/*
 * Age picker built on PickTextDlg. It fills two columns, one with the ages 18 to 100 and one
 * holding a single frozen unit label. When a value is picked, the first column's index is turned
 * back into its age text and handed to an AgeListener. setAge preloads the selection, and onCreate
 * fills the defaults only when no labels were set beforehand.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.zalvonix.honey.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;

public class AgeDialog extends PickTextDlg {
    public AgeDialog setAge(String age) {
        fillAge(age);
        return this;
    }

    public AgeDialog setListener(final AgeListener listener) {
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... indexs) {
                // indexs[0] is the first column's position, which getLabel turns into the age
                // string; for example, position 7 gives "25".
                listener.agePicked(getLabel(0, indexs[0]));
            }
        });

        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setAge may already have filled the labels, and refilling them here would reset the
        // chosen position to 0.
        if (labels == null) {
            fillAge(null);
        }
    }

    private void fillAge(String age) {
        // The parsed age is used only for matching. If it lies outside 18 to 100, no entry matches
        // and the first column stays at position 0, which is 18.
        int ageNum = TypeSafer.parseInt(age);
        final int ageFrom = 18;
        final int ageTo = 100;

        List<String>[] cellLabels = new List[2];
        int[] cellPositions = new int[cellLabels.length];

        List<String> labs = cellLabels[0] = new ArrayList();
        for (int i = ageFrom; i <= ageTo; i++) {
            if (i == ageNum) {
                // The position is the offset from the lowest age, so age 30 becomes position 12.
                cellPositions[0] = i - ageFrom;
            }
            labs.add(String.format("%d", i));
        }

        cellLabels[1] = new ArrayList() {
            {
                add("岁");
            }
        };

        cellPositions[1] = 0;

        setLabels(cellLabels).setPositions(cellPositions);
        // Marks column 1, which only carries the unit label, as frozen.
        setFreezedColumns(1);
    }

    public interface AgeListener {
        void agePicked(String age);
    }
}
