/*
 * Renders live-room chat and system messages as list rows. Each row can show a sex and age badge,
 * and its content text has embedded name tokens turned into coloured "name:" prefixes. The
 * constructor compiles the name pattern and measures the tab width and a fixed 28dp indent once.
 * fillData uses those values to pad the text with enough tabs to clear the badge. Clicks on the
 * content report the row's position to the listener passed in.
 */
package com.zalvonix.honey.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.adapter.AbsFitAdapter;
import com.zalvonix.honey.live.presenters.LiveImHelper;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.UiTool;
import com.branero.app.baby.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeakAdapter extends AbsFitAdapter {

    private List<LiveSpeak> liveSpeakList;
    private Context mContext;
    private int totalWidth;
    private int strwid;
    //匹配结果，匹配模式，正则表达式
    private Matcher mNickNameMatcher;
    private Pattern mNickNamePattern;
    /**
     * Matches tokens of the form ["name":"…","uid":"…"], where the uid is alphanumeric only. Group
     * 1 is the shortest name, but fillData uses the whole match.
     */
    private String nickNameRegularExpression = "\\[\"name\":\"(.*?)\",\"uid\":\"[0-9a-zA-Z]*?\"\\]";
    private OnClickContentListener mClickContentListener;

    public SpeakAdapter(Context context, List<LiveSpeak> liveSpeaks,OnClickContentListener clickContentListener)
    {
        mContext = context;
        liveSpeakList = liveSpeaks;
        // Compiled once and reused for every row; only the Matcher is made anew per fillData call.
        mNickNamePattern = Pattern.compile(nickNameRegularExpression, Pattern.CASE_INSENSITIVE);
        mClickContentListener = clickContentListener;
        // Width in pixels the text must be indented so it starts after the age badge.
        totalWidth = FormatUtil.pixOfDip(28);
        // Pixel width of one tab character. Together with totalWidth it decides how many tabs are
        // prepended.
        strwid = getSpaceWidth(mContext);
    }

    /**
     * Measures a throwaway TextView at text size 16 holding a single tab. The result is only right
     * if the real content TextView uses the same size.
     */
    private int getSpaceWidth(Context mContext) {
        TextView txt = new TextView(mContext);
        txt.setTextSize(16);
        txt.setText("\t");
        return UiTool.getMeasuredWidth(txt);
    }

    @Override
    public int getCount()
    {
        return liveSpeakList.size();
    }

    @Override
    public long getItemId(int arg0)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if(convertView == null)
        {
            convertView = View.inflate(parent.getContext(), R.layout.cell_live_speak, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on each bind because a reused holder keeps the last row's position, which
        // fillData and the click listener both read.
        holder.pos = position;
        fillData(holder);
        return convertView;
    }

    private void fillData(final ViewHolder holder) {
        LiveSpeak liveSpeak = liveSpeakList.get(holder.pos);

        String fistStr = liveSpeak.getContent();
        String space ="";
        // Integer division plus one overshoots the badge width. For example, totalWidth 84 px and
        // strwid 20 px give 84/20+1 = 5 tabs.
        int spaceNum=totalWidth/strwid+1;
        // The types listed here get no badge and no padding, so their text starts at the left
        // edge.
        if(liveSpeak.getType()==LiveImHelper.SYS_MSG || liveSpeak.getType()==LiveImHelper.PRAISE_MSG ||
                liveSpeak.getType()==LiveImHelper.SMALL_GIFT_MSG || liveSpeak.getType()==LiveImHelper.BIG_GIFT_MSG
                ||liveSpeak.getType() == LiveImHelper.LEAVE_ROOM||liveSpeak.getType()==LiveImHelper.LIVE_JINYAN) {
            //这些消息不显示年龄占位

            holder.ageTv.setVisibility(View.GONE);
        }else{
            for(int i=0;i<spaceNum;i++){
                space += "\t";
            }
            fistStr=space+fistStr;

            holder.ageTv.setVisibility(View.VISIBLE);
            // Here only 1 selects the man badge and every other value the woman badge, the reverse
            // default of SearchLiveAdapter.
            if(liveSpeak.getSex()==1){
                holder.ageTv.setBackgroundResource(R.mipmap.sex_man_icon);
                holder.ageTv.setText(String.valueOf(liveSpeak.getAge()));
            }else
            {
                holder.ageTv.setBackgroundResource(R.mipmap.sex_woman_icon);
                holder.ageTv.setText(String.valueOf(liveSpeak.getAge()));
            }
        }
        // Matching runs on the unpadded content, but replacements go into the padded span. Only
        // the matched text is used, never its indices.
        holder.contentTv.setText(fistStr);
        // Default colour before any token is styled: white for non-system messages, and for system
        // messages one colour when subtype is 0 and another otherwise. A styled token below may
        // set it again.
        holder.contentTv.setTextColor(liveSpeak.getType() != LiveImHelper.SYS_MSG ? Color.WHITE : (liveSpeak.getSubtype() == 0 ? Color.parseColor("#b092fe") : Color.parseColor("#ff6479")));
        // Built from the padded text, so token positions found in it already include the leading
        // tabs.
        SpannableStringBuilder span = new SpannableStringBuilder(fistStr);
        mNickNameMatcher = mNickNamePattern.matcher(liveSpeak.getContent());
        while (mNickNameMatcher.find()) {
            //得到正则匹配到的昵称，如：["name":"天龙人","uid":"4569"]
            String bantu = mNickNameMatcher.group(0);
            // [ 换成 {  ]换成 }
            String current = bantu.replace("[","{").replace("]","}");
            // Turning the brackets into braces makes the token a JSON object, for example
            // {"name":"Tom","uid":"42"}.
            JSONObject jo = JSON.parseObject(current);
            if (jo.containsKey("name")){
                String uname = jo.get("name").toString();
                // This replaces only the first remaining occurrence, which is the current match.
                int start = span.toString().indexOf(bantu);
                // Skipped if the token text is not in the span any more.
                if (start < 0) {
                    continue;
                }
                // The token shrinks to the name and a colon, for example "Tom:". Later text shifts
                // left, which is why each position is searched in the current span text.
                span.replace(start, start + bantu.length(), uname + ":");
                if (liveSpeak.getType() == LiveImHelper.SYS_MSG) {

                    // Colouring covers the name plus the colon where the token stood. With name
                    // "Tom" at the start, chars 0–3 are coloured.
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#f6d204")), start, start + uname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //如果是私聊显示其他颜色
                    if (liveSpeak.getSubtype()==0) {
                        // Repeats the subtype colour choice already made before the loop for
                        // system messages.
                        holder.contentTv.setTextColor(Color.parseColor("#b092fe"));
                    }else{
                        holder.contentTv.setTextColor(Color.parseColor("#ff6479"));
                    }
                }else
                {
                    // The span covers the name plus the colon where the token stood, after the tabs.
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#f6d204")), start, start + uname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //除了发言其他消息都显示白色
                    holder.contentTv.setTextColor(Color.WHITE);
                }
                // Runs once per matched token that has a name; the span keeps every earlier colour.
                holder.contentTv.setText(span);
            }
        }
        // A new listener is set on every bind. It reads holder.pos when clicked, so it reports the
        // position that row last showed.
        holder.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickContentListener.onClickContent(holder.pos);
            }
        });
    }

    /**
     * pos is the list index last filled into this row.
     */
    static class ViewHolder{
        int pos;
        @Bind(R.id.ageTv)
        TextView ageTv;
        @Bind(R.id.contentTv)
        TextView contentTv;
    }
    /**
     * Receives the list position of a clicked content line.
     */
    public interface OnClickContentListener{
        void onClickContent(int position);
    }
}
