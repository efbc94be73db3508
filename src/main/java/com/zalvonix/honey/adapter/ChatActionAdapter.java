/*
 * Pages the action list from ActionManager into 4-column grids of 8 actions per page.
 * instantiateItem creates an InsideGridView for each page, and its inner adapter shows that page's
 * slice of the list. Each cell's CellHolder loads the action's drawable and shows a lock icon when
 * isOpen rejects the action's message type. Clicking a locked cell shows a tip picked by the
 * cell's position in the whole list. Clicking an open cell passes its ActionVO to the
 * PickListener. isOpen can rewrite entries of the static tip table, and later tips show the new
 * text.
 */
package com.zalvonix.honey.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.bean.ActionVO;
import com.zalvonix.honey.biz.ActionManager;
import com.zalvonix.honey.biz.EnumCenter;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.widget.InsideGridView;
import com.mellabex.baby.AppImageOptions;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.branero.app.baby.R;

import java.util.List;

public class ChatActionAdapter extends PagerAdapter {

    private static final int NUM_COL = 4;
    /**
     * With 4 columns, a full page of 8 is two rows of cells.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Converted from dip to pixels once, when the class loads, and used as each cell's fixed
     * height.
     */
    private static final int IMG_H = FormatUtil.pixOfDip(100);
    private static final int IMG_PAD_V = FormatUtil.pixOfDip(12);
    /**
     * Indexed by an action's position in the whole list, not by its message type. Entries 3, 4 and
     * 5 can be replaced by isOpen. The array is static, so a replacement holds for every instance
     * from then on.
     */
    private static final String[] LOCK_TIPS = {
            "亲密度达到20才能牵手哦~",
            "亲密度达到150才能亲亲哦~",
            "亲密度达到500才能抱抱哦~",
            "亲密度达到500才能表白哦~",
            "亲密度达到1500才能求婚哦~",
            "成为情侣之后才能papapa~",
            "成为夫妻之后才能爱抚哦~",
            "怀孕之后才能胎教哦~",
    };

    /**
     * Field initializers run before the constructor body, so the page count below already sees
     * this list.
     */
    private final List<ActionVO> actions = ActionManager.getActions();

    private final Context ctx;
    private final int count;
    private final int loverId;
    private final PickListener listener;

    public ChatActionAdapter(Context ctx, int otherId, PickListener listener) {
        super();
        this.ctx = ctx;
        // Pages are rounded up. For example, 19 actions give ceil(19 / 8.0) = 3 pages, and an
        // empty list gives 0 pages.
        count = (int) Math.ceil(actions.size() / (float) PAGE_SIZE);
        this.loverId = otherId;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        InsideGridView panel = new InsideGridView(ctx);
        panel.setNumColumns(NUM_COL);
        // Each page gets its own adapter holding only that page's slice.
        panel.setAdapter(new ActionAdapter(position));
        panel.setPadding(0, FormatUtil.pixOfDip(10), 0, 0);
        container.addView(panel);
        return panel;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    private class ActionAdapter extends BaseAdapter {
        private final List<ActionVO> acs;
        private final int offset;

        public ActionAdapter(int page) {
            // offset is the first whole-list index on this page, and end is clamped to the list
            // size. Page 2 of 19 actions covers indices 16 to 18: end 24 is cut to 19, giving a
            // 3-item subList view.
            offset = page * PAGE_SIZE;
            int end = (page + 1) * PAGE_SIZE;
            if (end > actions.size()) {
                end = actions.size();
            }
            acs = actions.subList(offset, end);
        }


        @Override
        public int getCount() {
            return acs.size();
        }

        @Override
        public Object getItem(int position) {
            // Cells get their data from the slice in getView, so no item or id is exposed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View cView, ViewGroup parent) {
            CellHolder cellH;
            if (cView == null) {
                cView = View.inflate(ctx, R.layout.cell_grid_action, null);
                // A fixed height and vertical padding give every cell the same size in the grid.
                cView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, IMG_H));
                cView.setPadding(0, IMG_PAD_V, 0, IMG_PAD_V);
                cellH = new CellHolder();
                ButterKnife.bind(cellH, cView);
                cView.setTag(cellH);
            } else {
                cellH = (CellHolder) cView.getTag();
            }
            // Called before ImageLoader.getInstance is used in bindData on every bind.
            PictureDisplayManager.initImageLoader();
            // offset + position turns the in-page index into the whole-list index that getLockTip
            // needs.
            cellH.bindData(offset + position, acs.get(position));
            return cView;
        }
    }

    /**
     * An index outside the table falls back to a generic tip instead of throwing.
     */
    private static final String getLockTip(int p) {
        if (p >= 0 && p < LOCK_TIPS.length) {
            return LOCK_TIPS[p];
        } else {
            return "现在还不能使用哦~";
        }
    }

    /**
     * Returns whether an action type can be used, based on intim and step. Cases not listed in the
     * switch are open by default. Three cases also overwrite a LOCK_TIPS entry, which changes the
     * tip onClick shows later.
     */
    private boolean isOpen(EnumCenter.MsgType action) {
        int intim = 0;
        EnumCenter.LoveStep step = EnumCenter.LoveStep.unknown;
        EnumCenter.Pregnant preg = EnumCenter.Pregnant.none;
        boolean open = false;
        switch (action) {
            case hand:
                // hand needs intim of at least 20, kiss at least 150, and embrace at least 500.
                if (intim >= 20) {
                    open = true;
                }
                break;
            case kiss:
                if (intim >= 150) {
                    open = true;
                }
                break;
            case embrace:
                if (intim >= 500) {
                    open = true;
                }
                break;
            case express:// 表白
                // The ordinal comparisons depend on the declaration order of LoveStep: any step
                // declared at or after spouse counts as spouse here.
                if (step.ordinal() >= EnumCenter.LoveStep.spouse.ordinal()) {
                    LOCK_TIPS[3] = "你们已经是夫妻了哦~";
                } else if (step.ordinal() == EnumCenter.LoveStep.lover.ordinal()) {
                    LOCK_TIPS[3] = "你们已经是情侣了哦~";
                } else if (intim >= 500) {
                    open = true;
                }
                break;
            case propose:// 求婚
                if (step.ordinal() >= EnumCenter.LoveStep.spouse.ordinal()) {
                    LOCK_TIPS[4] = "你们已经是夫妻了哦~";
                } else if (intim >= 1500) {
                    open = true;
                }
                break;
            case papapa:
                // For papapa, pregnant only changes the tip and keeps the action locked. Only
                // lover or spouse open it.
                if (step == EnumCenter.LoveStep.pregnant) {
                    LOCK_TIPS[5] = "怀孕期间不能papapa~";
                } else if (step == EnumCenter.LoveStep.lover || step == EnumCenter.LoveStep.spouse) {
                    open = true;
                }
                break;
            case placate://仅用于夫妻吧
                if (step == EnumCenter.LoveStep.spouse) {
                    open = true;
                }
                break;
            case prenatal:
                if (step == EnumCenter.LoveStep.pregnant) {
                    open = true;
                }
                break;
            default:
                open = true;
                break;
        }
        return open;
    }

    /**
     * Holds one grid cell's views and its current action. bindData must run before onClick,
     * because onClick reads the lock icon's visibility and actionVO.
     */
    class CellHolder {
        int posWhole;
        ActionVO actionVO;
        @Bind(R.id.action_image)
        ImageView ivAction;
        @Bind(R.id.action_locker)
        ImageView ivLock;

        void bindData(int posWhole, ActionVO actionVO) {
            // posWhole is kept so a click on a locked cell can pick its tip.
            this.posWhole = posWhole;
            this.actionVO = actionVO;
            ImageLoader.getInstance().displayImage("drawable://" + actionVO.getPngId(), ivAction, AppImageOptions.noStubOptions);
            // The lock icon's visibility is the stored lock state that onClick reads later.
            ivLock.setVisibility(isOpen(actionVO.getMsgType()) ? View.GONE : View.VISIBLE);
        }

        @OnClick(R.id.action_cell)
        void onClick() {
            // A locked cell shows a tip and never reaches the listener. An open cell is ignored
            // when no listener was given.
            if (ivLock.getVisibility() == View.VISIBLE) {
                ToastUtil.show(getLockTip(posWhole));
            } else if (listener != null) {
                listener.onPickAction(actionVO);
            }
        }
    }

    public interface PickListener {
        void onPickAction(ActionVO action);
    }
}
