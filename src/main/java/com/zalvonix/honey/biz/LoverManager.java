/*
 * Keeps an in-memory map from the other user's id to that pair's LoveMacy row, loaded from the
 * database at construction and kept in step with it afterwards. Rows where the current user is on
 * either side are loaded, keyed by whichever id is not the current user's. The recv methods merge
 * server data: a missing pair gets a new row with the current user on the A side, and an existing
 * row is written only when the value changed. save writes all of its fields either way. The
 * getters read only the map and return neutral defaults for unknown ids.
 */
package com.zalvonix.honey.biz;

import android.text.TextUtils;

import com.zalvonix.honey.bean.ChatSessionBean;
import com.zalvonix.honey.db.LoveMacy;
import com.zalvonix.honey.db.LoveMacyDao;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.TypeSafer;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoverManager {

    private final LoveMacyDao loverDao;
    private final CurrentUser curUser;

    /**
     * Keyed by the other user's uid; each key maps to the single row this manager inserts or
     * updates for that pair.
     */
    private final HashMap<Integer, LoveMacy> lovers;

    public LoverManager(LoveMacyDao loverDao, CurrentUser me) {
        this.loverDao = loverDao;
        this.curUser = me;
        lovers = new HashMap<>();
        initFromDb();
    }

    /**
     * Example: current uid 5 and a row with A=7, B=5 give key 7; with A=5, B=7 the key is also 7.
     */
    private void initFromDb() {
        List<LoveMacy> dbhits = queryMyLovers();
        if (!ListUtil.isEmpty(dbhits)) {
            for (LoveMacy lm : dbhits) {
                int otherId = lm.getBuuid();
                if (curUser.getUid() == lm.getBuuid())
                    otherId = lm.getAuuid();
                lovers.put(otherId, lm);
            }
        }
    }

    /**
     * Returns null when there is no current user, in which case initFromDb leaves the map empty.
     */
    private List<LoveMacy> queryMyLovers() {
        List<LoveMacy> dbhits = null;
        if (curUser != null) {
            QueryBuilder<LoveMacy> qb = loverDao.queryBuilder();
            dbhits = qb.where(qb.or(LoveMacyDao.Properties.Auuid.eq(curUser.getUid()),
                    LoveMacyDao.Properties.Buuid.eq(curUser.getUid())))
                    .list();
        }
        return dbhits;
    }

    /**
     * 0 for a user with no stored row.
     */
    public int getIntimacy(int otherId) {
        LoveMacy lm = lovers.get(otherId);
        return lm != null ? lm.getIntimacy() : 0;
    }

    public EnumCenter.LoveStep getLoveStep(int otherId) {
        LoveMacy lm = lovers.get(otherId);
        return lm != null ? EnumCenter.loveStepOf(lm.getStep()) : EnumCenter.LoveStep.unknown;
    }

    public EnumCenter.Pregnant getPregnant(int otherId) {
        LoveMacy lm = lovers.get(otherId);
        return lm != null ? EnumCenter.pregnantOf(lm.getPgnter()) : EnumCenter.Pregnant.none;
    }

    /**
     * A "1" in the first field wins, so when both fields are "1" the result is me.
     */
    private EnumCenter.Pregnant checkPregnant(ChatSessionBean bean) {
        EnumCenter.Pregnant pregnant;
        if ("1".equals(bean.getMePregnent()))  // 自己为孕妇
            pregnant = EnumCenter.Pregnant.me;
        else if ("1".equals(bean.getTaPregnent()))  // 自己的 goodmate 孕妇
            pregnant = EnumCenter.Pregnant.ta;
        else
            pregnant = EnumCenter.Pregnant.none;
        return pregnant;
    }

    /**
     * Keys are ids as strings and are parsed to int to match the map; entries with an empty key
     * are skipped. A new row gets only the intimacy set and takes its id from the insert, so later
     * updates target that row.
     */
    public void recvIntimacys(HashMap<String, Integer> macs) {
        if (macs != null && !macs.isEmpty()) {
            Set<Map.Entry<String, Integer>> entrys = macs.entrySet();
            for (Map.Entry<String, Integer> pair : entrys) {
                String otherId = pair.getKey();
                int macy = TypeSafer.getInt(pair.getValue());
                if (!TextUtils.isEmpty(otherId)) {
                    // lovers 以 int 型 id 为 key
                    LoveMacy lm = lovers.get(TypeSafer.parseInt(otherId));
                    if (lm == null) {
                        lm = new LoveMacy();
                        lm.setAuuid(curUser.getUid());
                        lm.setBuuid(TypeSafer.parseInt(otherId));
                        lm.setIntimacy(macy);
                        lm.setId(loverDao.insert(lm));
                        lovers.put(TypeSafer.parseInt(otherId), lm);
                    } else if (lm.getIntimacy() == null || lm.getIntimacy() != macy) {
                        lm.setIntimacy(macy);
                        loverDao.update(lm);
                    }
                }
            }
        }
    }

    /**
     * Entries with an empty id or step are skipped. The step is stored as the raw string and only
     * parsed on read, so a name loveStepOf cannot parse is stored as it is and read back as
     * unknown.
     */
    public void recvLoveSteps(HashMap<String, String> loveSteps) {
        if (loveSteps != null && !loveSteps.isEmpty()) {
            Set<Map.Entry<String, String>> entrys = loveSteps.entrySet();
            for (Map.Entry<String, String> pair : entrys) {
                String otherId = pair.getKey();
                String lovestep = pair.getValue();
                if (!TextUtils.isEmpty(otherId) && !TextUtils.isEmpty(lovestep)) {
                    LoveMacy lm = lovers.get(TypeSafer.parseInt(otherId));
                    if (lm == null) {
                        lm = new LoveMacy();
                        lm.setAuuid(curUser.getUid());
                        lm.setBuuid(TypeSafer.parseInt(otherId));
                        lm.setStep(lovestep);
                        lm.setId(loverDao.insert(lm));
                        lovers.put(TypeSafer.parseInt(otherId), lm);
                    } else if (!lovestep.equals(lm.getStep())) {
                        lm.setStep(lovestep);
                        loverDao.update(lm);
                    }
                }
            }
        }
    }

    /**
     * Same insert-or-update pattern as recvIntimacys, applied to the pregnancy value instead of
     * intimacy.
     */
    public void recvPgntmacys(HashMap<String, Integer> macs) {
        if (macs != null && !macs.isEmpty()) {
            Set<Map.Entry<String, Integer>> entrys = macs.entrySet();
            for (Map.Entry<String, Integer> pair : entrys) {
                String otherId = pair.getKey();
                int macy = TypeSafer.getInt(pair.getValue());
                if (!TextUtils.isEmpty(otherId)) {
                    LoveMacy lm = lovers.get(TypeSafer.parseInt(otherId));
                    if (lm == null) {
                        lm = new LoveMacy();
                        lm.setAuuid(curUser.getUid());
                        lm.setBuuid(TypeSafer.parseInt(otherId));
                        lm.setPgntmacy(macy);
                        lm.setId(loverDao.insert(lm));
                        lovers.put(TypeSafer.parseInt(otherId), lm);
                    } else if (lm.getPgntmacy() == null || lm.getPgntmacy() != macy) {
                        lm.setPgntmacy(macy);
                        loverDao.update(lm);
                    }
                }
            }
        }
    }

    /**
     * Overwrites intimacy, pregnancy value, step and pregnant side from the bean every time, even
     * when unchanged. The pregnant side is stored as the enum name, for example "me", so
     * getPregnant can parse it back through pregnantOf.
     */
    public void save(ChatSessionBean bean) {
        if (bean != null) {
            LoveMacy lm = lovers.get(bean.getOtherId());
            if (lm == null) {
                lm = new LoveMacy();
                lm.setAuuid(curUser.getUid());
                lm.setBuuid(bean.getOtherId());

                lm.setIntimacy(bean.getInitmacy());   // 亲密度
                lm.setPgntmacy(bean.getPgntMacy());
                lm.setStep(bean.getPartnerStatus());
                lm.setPgnter(checkPregnant(bean).name());

                lm.setId(loverDao.insert(lm));
                lovers.put(bean.getOtherId(), lm);
            } else {
                lm.setIntimacy(bean.getInitmacy());   // 亲密度
                lm.setPgntmacy(bean.getPgntMacy());
                lm.setStep(bean.getPartnerStatus());
                lm.setPgnter(checkPregnant(bean).name());

                loverDao.update(lm);
            }
        }
    }

}
