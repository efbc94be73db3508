/*
 * Shows a city picker. Cities from the citysGD.json asset become entries keyed by their pinyin
 * initial. These are sorted and flattened into one list in which each single-character letter
 * header comes before its cities. The same list builds the alphabet bar, whose touches jump to a
 * header's position through selector. Tapping a city returns its name and code to the activity
 * with result code 245 and closes it.
 */
package com.zalvonix.honey.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.adapter.CityListAdapter;
import com.zalvonix.honey.bean.CityInfo;
import com.zalvonix.honey.sortcity.CharacterParser;
import com.zalvonix.honey.sortcity.PinyinComparator;
import com.zalvonix.honey.sortcity.SortModel;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.util.FormatUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CityFrg extends TitleFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.frg_city_list_view)
    ListView listView;

    @Bind(R.id.right_alphabet)
    LinearLayout alphabet;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;

    private boolean showUnlimit;
    private String defCity;
    /**
     * Height of each alphabet-bar cell, and also the divisor that maps a touch's y to a header
     * index.
     */
    private int cellHeight = FormatUtil.pixOfDip(20);

    private CityListAdapter adapter = null;
    // List positions of the letter headers, in the order of the alphabet bar
    private ArrayList<Integer> selector = new ArrayList<>();

    /**
     * Every cell gets exactly cellHeight, which keeps the cells evenly spaced for the touch
     * mapping.
     */
    View getCell(Character character){
        View rootView = View.inflate(act, R.layout.single_character, null);
        TextView textView = (TextView)rootView.findViewById(R.id.character);
        textView.setText(character.toString());
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellHeight));
        return  rootView;
    }

    @Override
    public int getTitleId() {
        return R.string.city;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            showUnlimit = getArguments().getBoolean("unlimit",false);
            defCity = getArguments().getString("select_city",null);

            characterParser = CharacterParser.getInstance();
            pinyinComparator = new PinyinComparator();
        }
    }
    /**
     * 获取ListView对应的字母列表
     */
    private List<SortModel> filledData(List<CityInfo> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getCity());
            sortModel.setCode(date.get(i).getCode());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getCity());
            // Only the first pinyin character is kept; anything outside A-Z, such as a digit,
            // files the city under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_city, container, false);

        ButterKnife.bind(this, rootView);

        listView.setOnItemClickListener(this);
        ArrayList<String> DataList = null;
        try {
            DataList = new ArrayList<String>();

            String json = FileUtil.readAssets(getActivity(), "citysGD.json");
            List<CityInfo> cityList = JSON.parseArray(json, CityInfo.class);


            SourceDateList = filledData(cityList);

            // 根据a-z进行排序源数据
            Collections.sort(SourceDateList, pinyinComparator);

            // Example: sorted entries A:city1, A:city2, B:city3 give [A, city1, city2, B, city3];
            // a letter is added only at i == 0 or when it differs from the previous entry's
            // letter.
            for (int i = 0; i < SourceDateList.size(); i++) {
                if (i == 0) {
                    DataList.add(SourceDateList.get(i).getSortLetters());
                    DataList.add(SourceDateList.get(i).getName());
                } else {
                    if (!SourceDateList.get(i).getSortLetters().equals(SourceDateList.get(i - 1).getSortLetters())) {
                        String currentStr = SourceDateList.get(i).getSortLetters();
                        DataList.add(currentStr);
                    }
                    DataList.add(SourceDateList.get(i).getName());
                }
            }

            if (showUnlimit) {
                // The "*" header and the unlimited option go in front, so every later position
                // moves down by two before headers are collected below.
                DataList.addAll(0, Arrays.asList("*", "不限"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A read or parse failure after the list is created still leaves DataList non-null, so the
        // adapter is built from whatever entries were added.
        if (DataList == null) return rootView;

        adapter = new CityListAdapter(act, DataList);
        if (defCity != null) {
            int pos = DataList.indexOf(defCity);
            // pos > 0 skips a miss (-1) and index 0, which holds a header.
            if (pos > 0) {
                autoSelect(pos);
            }
        }
        listView.setAdapter(adapter);

        for(int i=0; i<DataList.size(); i++){
            String str = DataList.get(i);
            // Any one-character entry counts as a header: it gets a bar cell, and its list
            // position goes into selector, so both stay in the same order.
            if(str.length()==1){
                alphabet.addView(getCell(str.charAt(0)));
                selector.add(i);
            }
        }
        alphabet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Example: if cellHeight is 60px, a touch at y=130 gives index 2 and jumps to the
                // third header; touches past the last cell are ignored, and returning true keeps
                // the move events of the gesture coming.
                int index = (int) (event.getY()/cellHeight);
                if(index>=0 && index<selector.size()){
                    listView.setSelection(selector.get(index));
                }
                return true;
            }
        });
        return rootView;
    }

    private void autoSelect(final int pos) {

        // Waits 50 ms so the list has laid out after setAdapter, then another 100 ms before
        // marking the row selected; the child index is pos minus the first visible position.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(pos);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.getChildAt(pos - listView.getFirstVisiblePosition()).setSelected(true);
                    }
                }, 100L);
            }
        }, 50L);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows of view type 1 return a result; taps on other rows do nothing.
        if (null != adapter && 1 == adapter.getItemViewType(position)) {
            Intent intent = new Intent();
            String city = (String) adapter.getItem(position);
            String code = "";
            intent.putExtra("select_city", city);
            // The loop never breaks, so with duplicate names the last match's code wins; the
            // unlimited entry matches no name, and its code stays empty.
            for(int i=0;i<SourceDateList.size();i++)
            {
            	if(city.equals(SourceDateList.get(i).getName()))
                {
                	code = SourceDateList.get(i).getCode();
                }
            }
            intent.putExtra("select_code",code);
            act.setResult(245, intent);

            act.finishDown();
        }
    }


}
