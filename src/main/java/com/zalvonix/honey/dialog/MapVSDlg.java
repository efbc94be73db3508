/*
 * Shows the pre-fight screen for single matching: the player's babies on one side, the chosen
 * opponent's baby on the other, and a button that starts the fight. onCreateView inflates and
 * binds the layout, then loadData requests the player's baby list and the opponent's info, and
 * each success callback fills its panel through displayBaby or displayEnemyBaby. The arrow buttons
 * cycle currentIndex over babyInfos. babyCombat spends one of the shown baby's remaining fights,
 * dismisses the dialog and reports both baby ids, the opponent's uid and a packed type state.
 * setEnemyUid must be called before the view is created, because loadData and goToUserInfo read
 * enemyUid.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.BabyInfo;
import com.zalvonix.honey.bean.OpponentInfo;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.frg.LiveBridge;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.loader.BabyListLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.user.OpponentLoader;
import com.zalvonix.honey.model.BabyListInBody;
import com.zalvonix.honey.model.OpponentInBody;
import com.zalvonix.honey.model.OpponentOutBody;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.TypeSafer;
import com.branero.app.baby.R;

import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单人匹配时pk的界面
 */
public class MapVSDlg extends BaseDialog {
    @Bind(R.id.dlg_vs_map_portrait)    ImageView portrait;
    @Bind(R.id.dlg_vs_map_nickname)    TextView nickname;
    @Bind(R.id.dlg_vs_map_distance)    TextView distance;
    @Bind(R.id.dlg_vs_map_age)         TextView age;
    @Bind(R.id.dlg_vs_map_is_live)     TextView isLive;
    @Bind(R.id.dlg_vs_map_on_line)     TextView onLine;

    @Bind(R.id.dlg_vs_map_switch_left)  ImageView switchLeft;
    @Bind(R.id.dlg_vs_map_switch_right) ImageView switchRight;

    @Bind(R.id.my_baby_info)    View myBabyInfo;

    @Bind(R.id.play)             TextView play;

    @Bind(R.id.my_baby_layout) LinearLayout mine;
    TextView babyBlong;

    @Bind(R.id.his_baby_info)   LinearLayout enemyBabyInfoLayout;

    @Bind(R.id.his_baby_layout) View enemyBabyLayout;
    private View rootView;

    @Bind(R.id.dlg_vs_map_vip)        View vip;
    @Bind(R.id.dlg_vs_map_arrow)      ImageView arrow;
    @Bind(R.id.dlg_vs_map_remain_fight) TextView remainFight;

    private Logger LOG = LoggerFactory.getLogger(MapVSDlg.class);
    private UserInfo userInfo = null;
    private OpponentInfo opponentInfo = null;

    private int remainFightTimes = 0;           // 今天能战斗的次数

    /**
     * These values double as indexes into babyPortraits, whose order is girl, boy, dog, so FEMALE
     * 0, MALE 1 and DOG 2 each pick the matching image.
     */
    private final int MALE     = 1;
    private final int FEMALE   = 0;
    private final int DOG      = 2;

    int[] babyPortraits = {
            R.mipmap.pk_baby_girl,
            R.mipmap.pk_baby_boy,
            R.mipmap.pk_baby_dog};

    private ArrayList<BabyInfo> babyInfos;
    private final int BITS = 2;

    private int enemy = DOG;                      // 对手宝贝性别
    private int me    = DOG;                       // 我的宝贝性别
    int       currentIndex = 0;                   // 宝贝选择索引
    int       state        = 0;                  // 状态
    private String babyUid;                       // 我方宝贝UID
    private String enemyBabyUid;                  // 敌方宝贝UID
    /**
     * Full width of the experience bar in pixels; each bar is drawn at a percentage of this width.
     */
    int infoLayoutWidth = FormatUtil.pixOfDip(120);

    @OnClick(R.id.map_window_exit)
    public void exit() {
        // The dialog is dismissed before the host's media resumes; if no ResumeMedia was set, only
        // the dismiss happens.
        dismiss();
        if(null != resumeMedia) {
            resumeMedia.resume();
        }
    }

    @OnClick(R.id.dlg_vs_map_switch_left)
    public void switchLeftBaby() {
        if (! ListUtil.isEmpty(babyInfos)) {
            // Adding size minus one and then taking the remainder steps back by one without going
            // negative: with three babies, index 0 becomes 2 and index 2 becomes 1.
            currentIndex += babyInfos.size() - 1;
            currentIndex %= babyInfos.size();
            displayBaby(babyInfos.get(currentIndex));
        }
    }
    @OnClick(R.id.dlg_vs_map_switch_right)
    public void switchRightBaby() {
        if (!ListUtil.isEmpty(babyInfos)) {
            // Wraps past the last baby: with three babies, index 2 becomes 3 and then 0.
            currentIndex++;
            currentIndex %= babyInfos.size();
            displayBaby(babyInfos.get(currentIndex));

        }

    }
    private void displayBaby(BabyInfo babyInfo) {
        ImageView portrait;
        portrait = (ImageView) mine.findViewById(R.id.baby_portrait);
        // A fresh holder is bound to myBabyInfo on each call so its fields point into the player's
        // panel and not the opponent's, which uses the same ids.
        ViewHolder holder = new ViewHolder();
        // babyUid follows whichever baby is displayed, so babyCombat sends the id of the baby
        // chosen with the arrows.
        babyUid = babyInfo.getBabyId();
        ButterKnife.bind(holder, myBabyInfo);

        me = judgeGender(babyInfo.getSex());

        portrait.setImageResource(babyPortraits[me]);
        holder.babyName.setText(babyInfo.getName());
        holder.level.setText(String.format(Locale.getDefault(), "LV %d",
                TypeSafer.parseInt(babyInfo.getLevel())));

        TypeSafer.textNotNull(holder.blood, babyInfo.getBlood());
        TypeSafer.textNotNull(holder.iq, babyInfo.getIq());
        TypeSafer.textNotNull(holder.attack, babyInfo.getCombat());
        float percent = TypeSafer.parseFloat(babyInfo.getNextLevelExperiencePercent());
        // The percent is treated as 0 to 100: a value of 40 on the 120dp bar gives 0.01 × 40 ×
        // width, which is 48dp worth of pixels, truncated to an int.
        float width = 0.01f * percent * infoLayoutWidth;
        // A height of -1 is MATCH_PARENT, so only the width changes.
        holder.experience.setLayoutParams(new FrameLayout.LayoutParams((int) width,
                -1));
        remainFight.setText(babyInfo.getRemainFightNum() + "次");
        // This count gates babyCombat and is set only here, so fights stay blocked until a baby
        // has been displayed.
        remainFightTimes = TypeSafer.parseInt(babyInfo.getRemainFightNum());

    }

    private int judgeGender(int gender) {
        // 1 maps to MALE and 2 to DOG. Every other value, including unknown ones, shows as FEMALE.
        if (gender == 1) {
            return MALE;
        } else if (gender == DOG) {
            return DOG;
        } else {
            return FEMALE;
        }
    }
    private void displayEnemyBaby(OpponentInfo babyInfo) {
        ImageView portrait;
        ViewHolder holder = new ViewHolder();
        // Fills the opponent panel the same way displayBaby fills the player's, but leaves
        // remainFight and the fight count untouched.
        ButterKnife.bind(holder, enemyBabyInfoLayout);
        enemyBabyUid = babyInfo.getBabyUid();
        portrait = (ImageView) enemyBabyLayout.findViewById(R.id.baby_portrait);
        enemy = judgeGender(babyInfo.getSex());
        portrait.setImageResource(babyPortraits[enemy]);
        holder.babyName.setText(babyInfo.getNickname());
        holder.level.setText(String.format(Locale.getDefault(), "LV %d",
                TypeSafer.parseInt(babyInfo.getBabyLevel())));
        TypeSafer.textNotNull(holder.blood, babyInfo.getBabyBlood());
        TypeSafer.textNotNull(holder.iq, babyInfo.getBabyIQ());
        TypeSafer.textNotNull(holder.attack, babyInfo.getBabyCombat());
        float percent = TypeSafer.parseFloat(babyInfo.getNextLevelExperiencePercent());
        float width = 0.01f * percent * infoLayoutWidth;
        holder.experience.setLayoutParams(new FrameLayout.LayoutParams((int) width,
                -1));

    }

    @OnClick(R.id.play)
    public void babyCombat(View view) {
        // remainFightTimes becomes positive only in displayBaby, which runs only with a non-empty
        // babyInfos, so the else branch can index the list.
        if(remainFightTimes <= 0) {
            ToastUtil.show("您今天已经没有战斗次数了");
        } else {
            remainFightTimes--;
            if(remainFightTimes < 0) {
                remainFightTimes = 0;
            }
            // The reduced count is written back to the shown baby so that switching away and back
            // shows the new number.
            babyInfos.get(currentIndex).setRemainFightNum(remainFightTimes+"");
            // The dialog closes even when no CombatBeginListener is set.
            dismiss();
            if (null != combatBeginListener) {
                // Packs my baby's type into bits 2–3 and the opponent's into bits 0–1: MALE (1)
                // against DOG (2) gives 4 | 2 = 6.
                state = me << 2 | enemy;

                combatBeginListener.onStart(babyUid, enemyBabyUid, enemyUid, state);
            }
        }
    }

    private CombatBeginListener combatBeginListener;

    private ResumeMedia resumeMedia;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_vs_map, container, false);
        ButterKnife.bind(this, rootView);
        // The player's panel reuses the shared baby layout, so its header label is set here to
        // mark it as the player's.
        babyBlong = (TextView) mine.findViewById(R.id.baby_belong);
        babyBlong.setText("我的宝贝");
        // The loads start before currentIndex is reset; the baby-list callback reads currentIndex
        // whenever it runs to pick the baby to show.
        loadData();

        currentIndex = 0;
        return rootView;
    }
    public interface CombatBeginListener {
        /**
         * pk_baby_state receives the packed value built in babyCombat.
         */
        void onStart(String babyId, String enemyBabyUid, int opponentUId, int pk_baby_state);
    }

    public interface ResumeMedia {
        /**
         * Resume the main media to continue to play.
         */
        void resume();
    }

    public void setCombatBeginListener(CombatBeginListener listener) {
        combatBeginListener = listener;
    }

    public void setResumeMedia(ResumeMedia resum){
        this.resumeMedia = resum;
    }

    // 和顶部的宝贝区分出来
    class ViewHolder {
        /**
         * Holds the stat views of one info panel; binding it to a given container resolves these
         * ids inside that panel only.
         */
        @Bind(R.id.baby_nickname)   TextView babyName;
        @Bind(R.id.baby_attack)     TextView attack;
        @Bind(R.id.baby_iq)         TextView iq;
        @Bind(R.id.baby_blood)      TextView blood;
        @Bind(R.id.baby_level)      TextView level;
        @Bind(R.id.baby_experience) View experience;
    }

    // gray the switching buttons.
    private void graySwitcher() {
        // Only the images change; the click listeners on both arrows stay active.
        switchLeft.setImageResource(R.mipmap.map_fight_prepare_turn_left_btn_disabled);
        switchRight.setImageResource(R.mipmap.map_fight_prepare_turn_right_disabled);
    }

    private int    enemyUid;

    public void setEnemyUid(int enemyUid) {this.enemyUid = enemyUid;}

    /**
     * 加载对手数据
     */
    private void loadData() {

        // 我的宝贝
        new BabyListLoader().loadBabies(GlobalBeans.getSelf().getCurUser().getUid(), new AbsLoader.RespReactor<BabyListInBody>() {
            @Override
            public void succeed(BabyListInBody body) {
                // The new list replaces any earlier one; an empty or missing list leaves the panel
                // unfilled and makes the arrows do nothing.
                babyInfos = body.getBabys();
                if (!ListUtil.isEmpty(babyInfos)) {
                    displayBaby(babyInfos.get(currentIndex));
                }
            }

            @Override
            public void failed(String code, String msg) {
                ToastUtil.show(msg);
            }
        });
        OpponentOutBody opponent = new OpponentOutBody();
        // enemyUid is read when the view is created, so it must be set beforehand.
        opponent.setUserUid(enemyUid);

        new OpponentLoader().loadOpponent(opponent, new AbsLoader.RespReactor<OpponentInBody>() {
            @Override
            public void succeed(OpponentInBody resp) {
                opponentInfo = resp.getInfo();
                displayEnemyBaby(opponentInfo);
            }

            @Override
            public void failed(String code, String msg) {
                ToastUtil.show(msg);
            }
        });

    }

    /**
     * @param value 设置view，1为显示，其它为隐藏
     * @param occupy 隐藏时是否保留占位
     */
    private void showView(View view, int value, boolean occupy) {
        int occupying = occupy ? View.INVISIBLE : View.GONE;
        if(value == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(occupying);
        }
    }

    @OnClick({R.id.user_info, R.id.dlg_vs_map_portrait})
    public void goToUserInfo() {
        Bundle bl = new Bundle();
        // The opponent's uid is passed, so the profile page opens for the opponent and not the
        // player.
        bl.putInt("user_uuid", enemyUid);
        ActivitySwitcher.startFragment(getActivity(), UserZoneFrg.class, bl);
    }

    @OnClick(R.id.dlg_vs_map_is_live)
    void watchShow() {
        LiveBridge.watchShow(getActivity(), null, null);
    }

}
