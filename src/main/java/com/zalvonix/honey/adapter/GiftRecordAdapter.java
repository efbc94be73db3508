/*
 * Lists received gift records. Each row shows the sender's avatar and nickname, a bracketed gift
 * name with its count, and a friendly time. getView reuses cells through a tagged Holder and
 * stores the row position, and fillData reads that position's ReceiveGiftRecordVO.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.bean.ReceiveGiftRecordVO;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.util.TimeUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiftRecordAdapter extends AbsFitAdapter {
    private Context context;
    private List<ReceiveGiftRecordVO> list;

    public GiftRecordAdapter(Context context, List<ReceiveGiftRecordVO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Holder h;
        // New cells are inflated with the context given to the constructor rather than the
        // parent's context.
        if (v == null){
            v = View.inflate(context, R.layout.cell_gift_record, null);
            h = new Holder();
            ButterKnife.bind(h, v);
            v.setTag(h);
        } else {
            h = (Holder) v.getTag();
        }
        // fillData reads the row from the holder's pos, so it must be set before the call.
        h.pos = position;
        fillData(h);
        return v;
    }

    private void fillData(Holder h) {
        ReceiveGiftRecordVO vo = list.get(h.pos);
        PictureDisplayManager.drawThumbFace(vo.getFromuid(), vo.getFace(), h.image_avatar);
        h.text_nickname.setText(vo.getNickname());
        // The local gift table is looked up by item id as a string. A known gift named Rose with
        // num 3 shows 【Rosex3】. An unknown item id 12 falls back to the raw id and shows 【12x3】.
        GiftLocal giftLocal = GiftManager.getGiftByGiftId(String.valueOf(vo.getItemid()));
        if (giftLocal != null) {
            h.text_gift.setText("【" + giftLocal.getName() + "x" + vo.getNum() + "】");
        } else {
            h.text_gift.setText("【" + vo.getItemid() + "x" + vo.getNum() + "】");
        }
        // The record's time is turned into a relative, human-friendly form by the app's TimeUtil.
        h.text_date.setText(TimeUtil.friendlyTime(vo.getTime()));
    }

    public static class Holder{
        @Bind(R.id.image_avatar)
        CircleImageView image_avatar;
        @Bind(R.id.text_nickname)
        TextView text_nickname;
        @Bind(R.id.text_gift)
        TextView text_gift;
        @Bind(R.id.text_date)
        TextView text_date;
        int pos;
    }
}
