/*
 * Tests that drive the profile weight picker and the withdraw-password dialog the way a user
 * reaches them, then check the password box, number picker and pull-to-refresh list on their own.
 * The screen tests log in, open a screen, look up the shown dialog fragment by its tag with
 * dialog, and act on that fragment's views. The private helpers read a profile row's value text,
 * type characters one at a time, and replay a vertical finger gesture. Each click or gesture is
 * followed by idle, so posted work has run before anything is asserted.
 */
package com.zalvonix.honey;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branero.app.baby.R;
import com.zalvonix.honey.act.NaviActivity;
import com.zalvonix.honey.frg.profile.BaseInfoEditFrg;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshListView;
import com.zalvonix.honey.wallet.SetWithdrawAccFrg;
import com.zalvonix.honey.wallet.WithdrawCashFrg;
import com.zalvonix.honey.widget.ScrollerNumberPicker;
import com.zalvonix.honey.widget.passwordBox.GridPasswordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picker and password dialogs as the screens open them, and the widget rules they rest on. */
public class DialogsTest extends AppTestBase {

    @Test
    public void pickingAWeightShowsItOnTheProfileRow() {
        loginAs("13800000001");
        NaviActivity act = open(BaseInfoEditFrg.class, null);
        // Child 14 of the info container is taken as the weight row, and its second child holds
        // the shown value, so a change in row order breaks this index.
        View row = ((ViewGroup) act.findViewById(R.id.linear_base_info)).getChildAt(14);
        // The row shows the value only after the profile answer arrives, so the picker is opened
        // once it reads the loaded value.
        waitFor(() -> "48kg".equals(value(row)));
        row.performClick();
        idle();
        View dlg = dialog(act, "weight");
        ScrollerNumberPicker picker = (ScrollerNumberPicker) ((ViewGroup) dlg.findViewById(R.id.scroller_group)).getChildAt(0);
        // The finger moves up by two steps of 40 dp, converted to pixels by the screen density; at
        // density 1.5 it goes from 200 to 80. The assertion below expects this to move the weight
        // from 48kg to 50kg.
        drag(picker, 200, 200 - 2 * 40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        dlg.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("50kg", value(row));

        server.stop(); // a profile that could not load: the pickers say so instead of opening
        NaviActivity offline = open(BaseInfoEditFrg.class, null);
        ((ViewGroup) offline.findViewById(R.id.linear_base_info)).getChildAt(14).performClick();
        assertEquals(offline.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSixDigitPasswordTypedTwiceReachesTheAccountScreen() {
        loginAs("13800000001");
        NaviActivity act = open(WithdrawCashFrg.class, null);
        act.findViewById(R.id.addAlipayRl).performClick();
        idle();
        // The tag is the one under which the withdraw screen shows its password dialog.
        GridPasswordView box = (GridPasswordView) dialog(act, "setpaymentPwdDialog").findViewById(R.id.passwordBox);
        type(box, "123456");
        // After the first six digits the box is empty again, waiting for the same password a
        // second time.
        assertEquals("", box.getPassWord());
        type(box, "123456");
        // The confirmed password reaches the next screen as its "pin" argument.
        SetWithdrawAccFrg next = hosted((FragmentActivity) nextActivity());
        assertEquals("123456", next.getArguments().getString("pin"));
    }

    @Test
    public void widgetRules() {
        // the password box keeps six digits and reports the full length once
        final StringBuilder full = new StringBuilder();
        GridPasswordView box = new GridPasswordView(RuntimeEnvironment.getApplication(), null);
        box.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onChanged(String psw) {
            }

            public void onMaxLength(String psw) {
                full.append(psw).append(';');
            }
        });
        // Seven digits are typed, but the box keeps only the first six, and onMaxLength runs once
        // with them; the dropped seventh digit adds no second report.
        type(box, "1234567");
        assertEquals("123456", box.getPassWord());
        assertEquals("123456;", full.toString());

        // a picker stops at its ends; a frozen one does not move
        ScrollerNumberPicker picker = new ScrollerNumberPicker(RuntimeEnvironment.getApplication());
        picker.setData(Arrays.asList("a", "b", "c"));
        picker.setDefault(1);
        // The picker gets a parent before any touch event is sent to it.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(picker);
        // A drag of 1000 pixels runs far past both ends, so the selection stops at the last index,
        // 2, and later at the first, 0.
        drag(picker, 0, -1000);
        assertEquals(2, picker.getSelected());
        drag(picker, 0, 1000);
        assertEquals(0, picker.getSelected());
        // Disabled, the picker keeps index 0 under the same drag.
        picker.setEnable(false);
        drag(picker, 0, -1000);
        assertEquals(0, picker.getSelected());

        // pull-to-refresh calls its listener only for a pull past the header, and loads no more at the end
        final StringBuilder calls = new StringBuilder();
        PullToRefreshListView pull = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        pull.setPullLoadEnabled(true);
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
                calls.append("down;");
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
                calls.append("up;");
            }
        });
        // The list is set as an activity's content view so it is laid out before it is dragged.
        Robolectric.setupActivity(Activity.class).setContentView(pull);
        idle();
        // A 50-pixel pull down is shorter than the header and calls nothing.
        drag(pull, 20, 70);
        assertEquals("", calls.toString());
        // A 280-pixel pull down adds "down;", and the complete call that follows resets the list
        // so another pull can start.
        drag(pull, 20, 300);
        pull.onPullDownRefreshComplete();
        // A pull up adds "up;"; after setHasMoreData(false) the same pull adds nothing more.
        drag(pull, 300, 20);
        pull.onPullUpRefreshComplete();
        pull.setHasMoreData(false);
        drag(pull, 300, 20);
        assertEquals("down;up;", calls.toString());
    }

    private static View dialog(FragmentActivity act, String tag) {
        // The dialog must already be in the fragment manager under this tag; its root view is
        // returned.
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String value(View row) {
        // The value text is the row's second child.
        return ((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString();
    }

    private static void type(TextView box, String digits) {
        // Each character is appended on its own, so the box sees one change per digit, as with
        // keystrokes.
        for (char c : digits.toCharArray()) {
            box.append(String.valueOf(c));
        }
    }

    /** A finger put down at y0 and lifted at y1, moving in steps. */
    private static void drag(View v, float y0, float y1) {
        // The down event is at y0 and x 10, then ten moves in equal steps, then the up event at
        // y1. For example, from 20 to 300 the first move is at 48 and the tenth at 300, with event
        // times 0 to 11 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 10, y1, 0));
        idle();
    }
}
