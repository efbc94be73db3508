/*
 * Lets the user pick up to five profile tags from twelve fixed labels, using one label set for sex
 * 1 and another otherwise. onCreate reads the gender and a tag string from the arguments.
 * onCreateView then labels the twelve bound views, marks the ones already chosen and drops chosen
 * tags that are not in the set. Taps toggle a view and add or remove its label in the shared tags
 * list. complete hands that list back to the host activity under the same key it came in with.
 */
package com.zalvonix.honey.frg.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.model.ChangeInfoOutBody;
import com.zalvonix.honey.util.ListAndStringFormatUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.RoundedCornerTextView;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class MyTagsFrg extends TitleFragment {
    /**
     * Only new selections check this cap, so with 5 chosen a sixth tap shows a toast and leaves
     * that view unselected.
     */
    private static final int LIMIT = 5;
    private String jsonStr;
    private ChangeInfoOutBody outBody;
    private ArrayList<String> tags;
    private int sex;

    /**
     * The generated binder fills these in this id order, and onCreateView reads both label arrays
     * at the same index, so all three must stay twelve long.
     */
    @Bind({
            R.id.tag_1, R.id.tag_2, R.id.tag_3, R.id.tag_4,
            R.id.tag_5, R.id.tag_6, R.id.tag_7, R.id.tag_8,
            R.id.tag_9, R.id.tag_10, R.id.tag_11, R.id.tag_12}) RoundedCornerTextView[] textViews;
    private View rootView;

    /**
     * Labels containing a newline wrap on screen; remove_n strips the newline before any
     * comparison with stored tags.
     */
    private static final String[] maleTags = {"单身", "学生党", "高富帅", "暖男", "宅男", "驴友", "经济适\n用男", "剁手党",
            "模特", "演员", "声优", "召唤师"};
    private static final String[] femaleTags = {"单身", "学生妹", "白富美", "御姐", "萌妹子", "驴友", "文艺女\n青年",
            "剁手党", "模特", "演员", "声优", "召唤师"};


    @Override
    public int getTitleId() {
        return R.string.pick_tags;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArgs(getArguments());
    }

    private void parseArgs(Bundle bundle) {
        // With no arguments, sex stays 0 and tags stays null, so onCreateView uses the second
        // label set and starts from an empty list.
        if (bundle != null) {
            sex = bundle.getInt("user_gender");
            String tag = bundle.getString("select_tags");
            tags = (ArrayList<String>) ListAndStringFormatUtil.stringFormatList(tag);
            outBody = new ChangeInfoOutBody();
            outBody.setUser_uuid(curUser.getUid());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_tags, container, false);
        ButterKnife.bind(this, rootView);
        if (tags == null) {
            tags = new ArrayList<>();
        }
        String[] allTags;
        if (sex == 1) {
            allTags = maleTags;
        } else {
            allTags = femaleTags;
        }
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(allTags[i]);
            // Stored tags have no newline, so the label is normalized first and a wrapped label
            // matches its joined form.
            if (tags.contains(remove_n(allTags[i]))) {
                textViews[i].setSelected(true);
            }
            textViews[i].setOnClickListener(listener);
        }
        // drop selected tags that are not offered for this gender
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (!tagInPool(allTags, tags.get(i))) {
                tags.remove(i);
            }
        }
        return rootView;
    }

    private boolean tagInPool(String[] pool, String tag) {
        for (int i = 0; i < pool.length; i++) {
            if (tag.equals(remove_n(pool[i]))) {
                return true;
            }
        }
        return false;
    }

    private String remove_n(String s) {
        return s.replace("\n", "");
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shown label is the tag value, so the list holds exactly the displayed text minus
            // any newline.
            String tag = ((TextView) v).getText().toString();
            tag = remove_n(tag);
            if (v.isSelected()) {
                v.setSelected(false);
                remoteTag(tag);
            } else {
                if (tags.size() >= LIMIT) {
                    ToastUtil.show("最多只能选" + LIMIT + "个");
                } else {
                    v.setSelected(true);
                    addTag(tag);
                }
            }
        }
    };

    private void saveInfo() {
        UserInfo info = curUser.getUserInfo();
        if (info == null) {
            info = new UserInfo();
            curUser.setUserInfo(info);
        }
        info.setSex(outBody.getSex());
        info.setNickname(outBody.getNickname());
        info.setAge(outBody.getAge());
    }

    @OnClick(R.id.complete_selection)
    public void complete(View view) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_tags", tags);
        act.setResult(Activity.RESULT_OK, intent);
        act.finishDown();
    }

    public void addTag(String tag) {
        if (tags != null && !tags.contains(tag)) {
            tags.add(tag);
        }
    }

    public void remoteTag(String tag) {
        if (tags != null && tags.contains(tag)) {
            tags.remove(tag);
        }
    }
}
