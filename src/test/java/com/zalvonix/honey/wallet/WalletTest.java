/*
 * Exercises the wallet screens from the launcher's Me tab: account figures, bill details surviving
 * recreation, diamond-to-gold exchange, gift income and ranking, charging by Alipay or WeChat, a
 * paid WeChat answer, withdrawal rules, and setting the withdrawal account behind a payment PIN.
 * fromMeTab logs in, opens a Me-tab row and returns the NaviActivity it starts. Later screens are
 * taken with nextActivity, or with awaitActivity when a background call starts them. Results are
 * checked on screen and, where money moves, against mywealth, balances or server.orders.
 */
package com.zalvonix.honey.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.branero.app.baby.wxapi.WXPayEntryActivity;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AppTestBase;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.frg.account.AccountDetailFrg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet jobs, each from the launcher: Me tab → my account or charge, then the screens they open. */
public class WalletTest extends AppTestBase {

    @Test
    public void myAccountShowsWealthSpreadIncomeAndBillDetails() {
        NaviActivity acc = fromMeTab("13800000001", R.id.frg_personal_relativeAccount);
        // The wait is on the gold count alone, and the two income figures are asserted without
        // waiting, so they must already be shown by then.
        waitFor(() -> "300".equals(text(acc, R.id.text_coins)));
        assertEquals("2600", text(acc, R.id.text_my_income));
        assertEquals("600", text(acc, R.id.text_gift_income));
        acc.findViewById(R.id.relative_spread_income).performClick();
        assertEquals("3", text(nextActivity(), R.id.text_cash_money));
        // the bills: only the hidden navi button opens them, so as the app opens any screen
        NaviActivity bills = open(AccountDetailFrg.class, null);
        waitFor(() -> screen(bills).contains("收礼\n"));
        assertTrue(screen(bills).contains("10钻石"));
        // the pages keep their list when the system recreates the screen (a rotation)
        ActivityController<NaviActivity> again = Robolectric.buildActivity(NaviActivity.class, bills.getIntent()).setup();
        again.recreate();
        waitFor(() -> screen(again.get()).contains("收礼\n"));
    }

    @Test
    public void exchangeTakesDiamondsForGoldAndRefusesMoreThanTheDiamonds() {
        NaviActivity acc = fromMeTab("13800000003", R.id.frg_personal_relativeAccount);
        // 10003's income is 50000 diamonds, which sets the limits for the exchange below.
        waitFor(() -> "50000".equals(text(acc, R.id.text_my_income)));
        acc.findViewById(R.id.text_exchange).performClick();
        Activity ex = nextActivity();
        ListView list = (ListView) ex.findViewById(R.id.list_exchange);
        // Row 2 costs 10万, that is 100000 diamonds, twice what 10003 holds, so confirming it is
        // refused.
        assertEquals("10万钻石", ((TextView) row(list, 2).findViewById(R.id.text_jewel)).getText().toString());
        row(list, 2).findViewById(R.id.relative_exchange).performClick();
        dialogButton(ex, "charge_tip", R.id.dlgbtn_right);
        assertEquals("钻石不足.", ShadowToast.getTextOfLatestToast());
        // Row 0 goes through: diamonds fall from 50000 to 40000, and gold reaches 150.
        row(list, 0).findViewById(R.id.relative_exchange).performClick();
        dialogButton(ex, "charge_tip", R.id.dlgbtn_right);
        waitFor(() -> "40000".equals(text(ex, R.id.text_jewel)));
        assertEquals(150, AppHttpRequest.mywealth().object.getJSONObject("info").getIntValue("gold"));
    }

    @Test
    public void myGiftsListTheGiversAndTheRanking() {
        NaviActivity acc = fromMeTab("13800000001", R.id.frg_personal_relativeAccount);
        waitFor(() -> "600".equals(text(acc, R.id.text_gift_income)));
        acc.findViewById(R.id.relative_gift_income).performClick();
        Activity gifts = nextActivity();
        // 赠送记录 ( 1 ) counts one gift record, given by 10002.
        waitFor(() -> screen(gifts).contains("赠送记录 ( 1 )"));
        assertTrue(screen(gifts).contains("阿强"));
        gifts.findViewById(R.id.relative_contribute_list).performClick();
        Activity rank = nextActivity();
        // The ranking totals 10 diamonds for 10002.
        waitFor(() -> screen(rank).contains("共 10 钻石"));
        assertTrue(screen(rank).contains("阿强"));
    }

    @Test
    public void chargeByAlipayOrWeChatUnpaidShowsFailureAndAddsNoGold() {
        NaviActivity charge = fromMeTab("13800000001", R.id.frg_personal_relativeRecharge);
        // Both payment pages are child fragments of the hosted charge fragment, and both use the
        // list id frg_alicharge_listview.
        Fragment ali = page(charge, AliChargeFrg.class), wx = page(charge, WxChargeFrg.class);
        ListView aliList = (ListView) ali.getView().findViewById(R.id.frg_alicharge_listview);
        ListView wxList = (ListView) wx.getView().findViewById(R.id.frg_alicharge_listview);
        // Each page offers four charge amounts.
        waitFor(() -> aliList.getAdapter().getCount() == 4 && wxList.getAdapter().getCount() == 4);
        row(aliList, 0).findViewById(R.id.chargeBt).performClick();
        // The unpaid Alipay charge creates one order, and the result screen then reads 充值失败.
        waitFor(() -> server.orders().size() == 1);
        assertEquals("充值失败", text(awaitActivity(), R.id.promptTv));
        row(wxList, 0).findViewById(R.id.chargeBt).performClick();
        waitFor(() -> server.orders().size() == 2);
        // The second order, from row 0 of the WeChat page, is 600 fen, that is 6 yuan.
        assertEquals(600, server.orders().get(1).getIntValue("fen"));
        // The WeChat path first opens WXPayEntryActivity, and that screen then starts the failure
        // screen.
        assertEquals(WXPayEntryActivity.class, awaitActivity().getClass());
        assertEquals("充值失败", text(nextActivity(), R.id.promptTv));
        // Neither unpaid charge changed 10001's 300 gold.
        assertEquals(300, AppHttpRequest.mywealth().object.getJSONObject("info").getIntValue("gold"));
    }

    @Test
    public void aPaidWeChatAnswerShowsPaySuccess() {
        // a paid answer exists only here: the test delivers it the way the WeChat stand-in delivers its answers
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wxapi_type", 5).putExtra("wxapi_errCode", 0);
        // Building the entry activity with these extras is enough, and its answer handling opens
        // the success screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup();
        assertEquals("充值成功", text(nextActivity(), R.id.pay_success_prompt));
    }

    @Test
    public void withdrawKeepsTheAmountRulesAndSendsThePin() {
        NaviActivity acc = fromMeTab("13800000003", R.id.frg_personal_relativeAccount);
        waitFor(() -> acc.findViewById(R.id.text_cash).getVisibility() == View.VISIBLE);
        acc.findViewById(R.id.text_cash).performClick();
        Activity w = nextActivity();
        // 10003 can withdraw 500.0, which is 50000 diamonds at 100 diamonds per unit, as the
        // figures after the withdrawal confirm.
        waitFor(() -> "500.0".equals(text(w, R.id.moneyTv)));
        assertEquals("确认提现", text(w, R.id.confirmBt)); // the bound account's button
        // 250 breaks the multiple-of-100 rule, and 600 exceeds the 500.0 available. Each refusal
        // is read from the latest toast.
        String[][] refused = {{"250", "提现金额须是100的整数倍"}, {"600", "提现可用余额不足"}};
        for (String[] r : refused) {
            ((EditText) w.findViewById(R.id.moneyEt)).setText(r[0]);
            w.findViewById(R.id.confirmBt).performClick();
            idle(); // ButterKnife takes the next click only after the main loop ran
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        ((EditText) w.findViewById(R.id.moneyEt)).setText("300.0");
        // 300.0 passes both rules, so the PIN dialog appears, and entering the PIN submits the
        // request.
        w.findViewById(R.id.confirmBt).performClick();
        idle();
        ((EditText) dialog(w, "verifypaymentPwdDialog").getView().findViewById(R.id.passwordBox)).setText("135790");
        assertEquals("提现申请已提交", text(awaitActivity(), R.id.pay_success_prompt));
        // 50000 − 300 × 100 = 20000 diamonds remain.
        assertEquals(20000, AppHttpRequest.mywealth().object.getJSONObject("info").getIntValue("diamond"));
    }

    @Test
    public void withdrawAccountIsSetAfterTheNewPinIsEnteredTwice() {
        NaviActivity acc = fromMeTab("13800000001", R.id.frg_personal_relativeAccount);
        waitFor(() -> acc.findViewById(R.id.text_cash).getVisibility() == View.VISIBLE);
        acc.findViewById(R.id.text_cash).performClick();
        Activity w = nextActivity();
        // addAlipayRl is the entry for 10001, which has no withdrawal account shown yet.
        waitFor(() -> w.findViewById(R.id.addAlipayRl).getVisibility() == View.VISIBLE);
        w.findViewById(R.id.addAlipayRl).performClick();
        idle();
        ((EditText) dialog(w, "setpaymentPwdDialog").getView().findViewById(R.id.passwordBox)).setText("246810");
        dialog(w, "setpaymentPwdDialog").dismiss(); // a PIN entered once and left is forgotten
        idle();
        w.findViewById(R.id.addAlipayRl).performClick();
        idle();
        EditText pin = (EditText) dialog(w, "setpaymentPwdDialog").getView().findViewById(R.id.passwordBox);
        pin.setText("246810");
        assertTrue(dialog(w, "setpaymentPwdDialog").getDialog().isShowing()); // it asks a second time
        pin.setText("246810");
        // The second matching PIN entry starts the account screen.
        Activity set = nextActivity();
        ((EditText) set.findViewById(R.id.aliaccEt)).setText("me@pay.example");
        ((EditText) set.findViewById(R.id.nameEt)).setText("王小美");
        set.findViewById(R.id.okBt).performClick();
        // withdrawHint's right button confirms. The screen finishes once the account is saved, and
        // balances then reports it.
        dialogButton(set, "withdrawHint", R.id.dlgbtn_right);
        waitFor(set::isFinishing);
        assertEquals("me@pay.example", AppHttpRequest.balances().object.getJSONObject("info").getString("account"));
    }

    /** Logs in, starts the launcher, opens the Me tab and clicks one of its rows; the screen it opens. */
    private NaviActivity fromMeTab(String phone, int rowId) {
        loginAs(phone);
        Activity main = startMain();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(4).performClick();
        idle();
        main.findViewById(rowId).performClick();
        return (NaviActivity) nextActivity();
    }

    /** The next activity the app starts, waiting for a background call to start it. */
    private Activity awaitActivity() {
        // A one-element array lets the lambda store the activity it found, because a local
        // captured by a lambda must be effectively final.
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = nextActivity()) != null);
        return next[0];
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String screen(Activity act) {
        return texts(act.getWindow().getDecorView());
    }

    /** A list row as the app's adapter makes it. */
    private static View row(ListView list, int pos) {
        // Calls getView with no recycled view, so each call builds a fresh row whose click
        // listeners can be driven directly.
        return list.getAdapter().getView(pos, null, list);
    }

    /**
     * Like the zone test's lookup, but returns the page fragment itself, whose view the caller
     * then searches.
     */
    private Fragment page(FragmentActivity act, Class<? extends Fragment> cls) {
        for (Fragment f : this.<Fragment>hosted(act).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    private static DialogFragment dialog(Activity act, String tag) {
        return (DialogFragment) ((FragmentActivity) act).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The first idle lets the dialog fragment attach its view. The second lets the click's posted
     * work run before the caller checks toasts or screens.
     */
    private static void dialogButton(Activity act, String tag, int button) {
        idle();
        dialog(act, tag).getView().findViewById(button).performClick();
        idle();
    }
}
