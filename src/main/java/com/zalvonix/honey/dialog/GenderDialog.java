/*
 * A two-entry gender picker built on PickTextDlg. setGender preselects an entry, and onCreate
 * fills in the defaults if no labels were set. The listener converts the picked index back to the
 * label text, so callers receive the string rather than a position.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GenderDialog extends PickTextDlg {

    public interface GenderListener {
        void genderPicked(String gender);
    }

    public GenderDialog setGender(String curP) {
        fillGender(curP);
        return this;
    }

    public GenderDialog setListener(final GenderListener listener) {
        PickerListener pickerListener = new PickerListener() {
            @Override
            public void onPicked(int... whichs) {
                // Reads the column-0 label at the picked index, which gives the same string that
                // fillGender added.
                String name = GenderDialog.this.getLabel(0, whichs[0]);
                listener.genderPicked(name);
            }
        };
        setListener(pickerListener);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels set earlier by setGender are kept; only a dialog without them gets the default
        // list.
        if (labels == null) {
            fillGender(null);
        }
    }

    private void fillGender(String curP) {
        List[] ls = new List[1];
        int[] ps = new int[1];
        // Only an exact match with the first label selects it. Any other value, including null,
        // preselects the second entry.
        if ("男".equals(curP)) {
            ps[0] = 0;
        } else {
            ps[0] = 1;
        }
        ls[0] = new ArrayList<String>();
        ls[0].add(String.format("%s", "男"));
        ls[0].add(String.format("%s", "女"));
        List<String>[] ss = ls;
        setLabels(ss).setPositions(ps);
    }
}
