/*
 * Shows a ranking of gift contributors, with three cell layouts: one for the first place, one
 * shared by second and third, and one for everyone else. getItemViewType maps the position to a
 * layout type. getView inflates that layout only when no recycled view is offered, binds a Holder
 * to it and stores the row position. fillData then writes the rank number, nickname, gender and
 * age, avatar, diamond total and live-signed icon from the RankVO at that position.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.bean.RankVO;
import com.zalvonix.honey.biz.ViewDataHelper;
import com.mellabex.baby.PictureDisplayManager;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GiftContributeListAdapter extends AbsFitAdapter {
    /**
     * The three type constants double as the switch values in getView, which is why they are
     * numbered 0, 1 and 2.
     */
    private static int FirstType = 0;
    private static int SecondType = 1;
    private static int NormalType = 2;
    private Context context;
    private List<RankVO> data;

    public GiftContributeListAdapter(Context context, List<RankVO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty instead of failing.
        return (null == data) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Must stay equal to the number of distinct types from getItemViewType. The list then keeps a
     * separate recycle pool per type, so a recycled view always has the layout of its row.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Positions 0, 1 and 2 give types First, Second and Second. Position 5, for example, falls to
     * Normal.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = NormalType;
        switch (position) {
            case 0:
                viewType = FirstType;
                break;
            case 1:
                viewType = SecondType;
                break;
            case 2:
                viewType = SecondType;
                break;
            default:
                viewType = NormalType;
                break;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        if (null == convertView) {
            // The layout is chosen by type, and the holder is bound to whichever layout was
            // inflated, so the same Holder class serves all three.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View.inflate(parent.getContext(), R.layout.cell_gift_contribute_first, null);
                    break;
                case 1:
                    convertView = View.inflate(parent.getContext(), R.layout.cell_gift_contribute_second, null);
                    break;
                case 2:
                    convertView = View.inflate(parent.getContext(), R.layout.cell_gift_contribute_normal, null);
                    break;
            }
            h = new Holder();
            ButterKnife.bind(h, convertView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        h.position = position;
        fillData(h);
        return convertView;
    }

    private void fillData(Holder h) {
        RankVO vo = data.get(h.position);
        // image_second is touched only at positions 1 and 2, which use the second layout where
        // that view exists. It is shown beside second place and hidden, with its space kept,
        // beside third.
        if (h.position == 1) {
            h.image_second.setVisibility(View.VISIBLE);
        } else if (h.position == 2) {
            h.image_second.setVisibility(View.INVISIBLE);
        }
        // Ranks start at 1, so position 0 shows "NO.1".
        h.text_number.setText("NO." + (h.position + 1));
        h.text_nickname.setText(vo.getNickname());
        ViewDataHelper.setGenderAge(h.text_gender, vo.getSex(), vo.getAge());
        PictureDisplayManager.drawThumbFace(vo.getUid(), vo.getFace(), h.image_avatar);
        h.text_contribute.setText(String.valueOf(vo.getDiamond()));
        // Only a live-signed value of 1 shows the mike icon. Any other value removes it from the
        // layout with GONE.
        h.icMike.setVisibility(1 == vo.getLive_signed() ? View.VISIBLE : View.GONE);
    }

    public class Holder {
        int position;
        @Bind(R.id.text_number)
        TextView text_number;
        @Bind(R.id.image_avatar)
        CircleImageView image_avatar;
        @Bind(R.id.text_nickname)
        TextView text_nickname;
        @Bind(R.id.text_gender)
        TextView text_gender;
        @Bind(R.id.text_contribute)
        TextView text_contribute;
        @Bind(R.id.mike_icon)
        View icMike;
        @Bind(R.id.image_second)
        @Nullable
        ImageView image_second;
    }
}
