/*
 * Loads the current user's fighters into a list and, when a row is tapped, runs a chain of
 * dialogs: a versus dialog, then a combat dialog, then a result dialog. onViewCreated shows
 * loading and starts the fighter request. Its callbacks fill the shared fighters field, install
 * the adapter and set _loadState before refreshFoot. Item clicks index into that same fighters
 * list and create fresh dialog instances, each wired by a callback to open the next. The dialog
 * fields are shared between onCreateView and onItemClick, so the setup done in onCreateView
 * applies only to the instances made with the fragment.
 */
package com.zalvonix.honey.frg.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvonix.honey.adapter.WarSituationAdapter;
import com.zalvonix.honey.bean.Fighter;
import com.zalvonix.honey.dialog.CombatDlg;
import com.zalvonix.honey.dialog.CombatResultDlg;
import com.zalvonix.honey.dialog.MapVSDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.loader.map.FightersLoader;
import com.zalvonix.honey.model.map.FightersInBody;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.util.ArrayList;

public class WarSituationFrg extends TitleFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.war_situation_list)
    ListView listView;
    private MapVSDlg mapVSDlg = new MapVSDlg();
    private WarSituationAdapter adapter;
    private CombatDlg combatDlg = new CombatDlg();
    private ArrayList<Fighter> fighters;
    private CombatResultDlg combatResultDlg;

    @Override
    public int getTitleId() {
        return R.string.war_situation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_war_situation, container, false);
        ButterKnife.bind(this, rootView);
        listView.setOnItemClickListener(this);
        mapVSDlg.setActivity(getActivity());
        // This listener is attached to the instance created with the fragment; onItemClick swaps
        // in a new mapVSDlg, so the listener is not carried over to it.
        mapVSDlg.setCombatBeginListener(new MapVSDlg.CombatBeginListener() {
            @Override
            public void onStart(String myBabyUid, String enemyBabyUid, int enemyUid, int state) {
                combatDlg.setActivity(getActivity());
                combatDlg.show(getFragmentManager(), "combatDlg");
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        loadData();
    }

    private void loadData() {
        FightersLoader loader = new FightersLoader();
        // The request is keyed by curUser's uid, and the result arrives through the RespReactor
        // callbacks. Each callback ends with refreshFoot, so the footer reflects the _loadState
        // just set.
        loader.loadFighters(curUser.getUid(), new AbsLoader.RespReactor<FightersInBody>() {
            @Override
            public void succeed(FightersInBody data) {
                fighters = data.getFighters();
                // When ListUtil reports the list empty, no adapter is installed and the list shows
                // no rows, so onItemClick cannot fire; _loadState becomes 3 instead of 0.
                if (ListUtil.isEmpty(fighters)) {
                    _loadState = 3;
                } else {
                    // The adapter is given the fighters list itself, so a position from
                    // onItemClick maps to the same Fighter shown in that row.
                    adapter = new WarSituationAdapter(act, fighters);
                    listView.setAdapter(adapter);
                    _loadState = 0;
                }
                refreshFoot();
            }

            @Override
            public void failed(String errCode, String errMsg) {
                ToastUtil.show(errMsg);
                // Failure leaves fighters and the adapter untouched, shows the server message and
                // sets _loadState to 2.
                _loadState = 2;
                refreshFoot();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // fighter is final so the onStart callback below can still read its avatar and nickname
        // after the versus dialog reports a start.
        final Fighter fighter = fighters.get(position);
        // Fresh dialogs on each click keep callbacks built for a previous opponent from being
        // reused. The enemy uid is set here, while the baby uids and state come back later through
        // onStart.
        mapVSDlg = new MapVSDlg();
        mapVSDlg.setActivity(getActivity());
        mapVSDlg.setEnemyUid(fighter.getUserUid());
        combatDlg = new CombatDlg();
        combatDlg.setActivity(getActivity());
        combatDlg.setCombatResult(new CombatDlg.CombatResult() {
            @Override
            public void combatResult(String glamour, String shell, boolean isWin) {
                // A new result dialog is made for each combat and filled with the glamour and
                // shell strings and the win flag reported by combatDlg.
                combatResultDlg = new CombatResultDlg();
                combatResultDlg.setActivity(getActivity());
                combatResultDlg.setShell(shell);
                combatResultDlg.setGlamour(glamour);
                combatResultDlg.setWin(isWin);
                combatResultDlg.show(getFragmentManager(), "CombatResultDlg");
            }
        });
        mapVSDlg.setResumeMedia(new MapVSDlg.ResumeMedia() {
            @Override
            public void resume() {
            }
        });
        mapVSDlg.setCombatBeginListener(new MapVSDlg.CombatBeginListener() {
            @Override
            public void onStart(String myBabyUid, String enemyBabyUid, int enemyUid, int state) {
                // Reads the combatDlg field, so it configures whichever combat dialog onItemClick
                // created most recently. The uids and state come from onStart; the avatar and name
                // come from the tapped fighter.
                combatDlg.setBabyUid(myBabyUid);
                combatDlg.setState(state);
                combatDlg.setEnemyUid(enemyUid);
                combatDlg.setEnemyBabyUid(enemyBabyUid);
                combatDlg.setEnemyAvatar(fighter.getAvatar());
                combatDlg.setEnemyName(fighter.getNickname());
                combatDlg.show(getFragmentManager(), "CombatDlg");
            }
        });
        mapVSDlg.show(getFragmentManager(), "MapVSDlg");
    }
}
