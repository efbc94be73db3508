/*
 * Offers one column of heights from 100cm to 240cm on top of PickTextDlg and forwards the picked
 * index to a HeightListener. setHeight builds the labels with the given height preselected.
 * onCreate builds them with the default only when nothing was built yet.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.zalvonix.honey.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝身高(100-240cm)
 */
public class HeightDlg extends PickTextDlg{

    public interface HeightListener{
        void heightPicked(int... index);
    }

    public HeightDlg setHeight(int height){

        fillHeight(String.valueOf(height));
        return this;
    }

    public HeightDlg setListener(final HeightListener listener){
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... index) {
                listener.heightPicked(index);
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(labels == null){
            fillHeight(null);
        }
    }

    //回填身高,数组
    private void fillHeight(String curH){

        //输入的身高
        if(curH!= null){
            // The "cm" suffix is stripped so a label such as "165cm" can be passed back in and
            // parsed as a number.
            curH = curH.replace("cm","");
        }
        int h = TypeSafer.parseInt(curH);
        List<String>[] wt = new List[]{new ArrayList<>()};
        // Index 70 is 170cm and is kept when the height is absent or outside 100 to 240. For 165,
        // the loop sets the index to 165 - 100 = 65.
        int[] pos = new int[]{70};
        for(int i=100;i<=240;i++){
            if(i == h){
                pos[0] = i-100;
            }
            wt[0].add(String.format("%dcm",i));
        }
        setLabels(wt).setPositions(pos);
    }
}
