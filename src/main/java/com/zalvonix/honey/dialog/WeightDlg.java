/*
 * Turns the text picker into a single-column weight picker running from 30kg to 100kg. Both
 * setWeight and onCreate fill that column through fillWeight. setListener wraps a WeightListener
 * so it receives the picked positions unchanged.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;

import com.zalvonix.honey.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;

public class WeightDlg extends PickTextDlg {



    public WeightDlg setWeight(int weight){
        fillWeight(String.valueOf(weight));
        return this;
    }

    public WeightDlg setListener(final WeightListener listener){
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... items) {
                listener.weightPicked(items);
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults are filled only while labels is still null, so a weight set earlier through
        // setWeight is kept.
        if(labels==null){
            fillWeight(null);
        }
    }

    private void fillWeight(String curW){
        int w = TypeSafer.parseInt(null==curW?curW:curW.replace("kg",""));
        // Example: "65kg" loses its suffix and parses to 65, so pos becomes 35; a weight outside
        // 30..100 keeps the default index 20, which is 50kg.
        int pos [] = {20};
        List<String> wt[] = new List[1];
        wt[0] = new ArrayList<String>();
        for(int i=30 ; i<=100; i++){
            if(i==w){
                pos[0]=i-30;
            }
            wt[0].add(String.format("%dkg", i));
        }
        setLabels(wt).setPositions(pos) ;
    }

    public interface WeightListener{
        void weightPicked(int...items);
    }
}
