package com.zalvonix.honey;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TabWidget;

import com.branero.app.baby.R;
import com.zalvonix.honey.act.MainActivity;
import com.zalvonix.honey.refresh.PullToRefreshBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on the screens: tap a view, a tab, a dialog button, come back with a result. */
public abstract class ScreenTestBase extends AppTestBase {

    /** Taps (and lets the tap's debouncer reset, so the next tap counts). */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity act, int id) {
        click(act.findViewById(id));
    }

    protected MainActivity startOnTab(int tab) {
        MainActivity main = startMain();
        click(((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(tab));
        return main;
    }

    /** The dialog shown under tag; fails when none is. */
    protected static DialogFragment dialog(FragmentActivity act, String tag) {
        idle();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        return dlg;
    }

    /** Taps the confirm button of the ConfirmDialog shown under tag. */
    protected static void sure(FragmentActivity act, String tag) {
        click(dialog(act, tag).getView().findViewById(R.id.dlgbtn_right));
    }

    /** Taps row pos of the ActionSheetDlg shown under tag. */
    protected static void action(FragmentActivity act, String tag, int pos) {
        click(((ViewGroup) dialog(act, tag).getView().findViewById(R.id.action_sheet_items)).getChildAt(pos));
    }

    /** The list or grid a PullToRefresh view (the first child of parentId) wraps. */
    protected static AbsListView rows(View root, int parentId) {
        return (AbsListView) ((PullToRefreshBase<?>) ((ViewGroup) root.findViewById(parentId)).getChildAt(0)).getRefreshableView();
    }

    protected static void tapRow(AbsListView list, int pos) {
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
        idle();
    }

    /** The next screen the app opened, at once or after the background call the step started: its NaviActivity, checked to host frg. */
    protected FragmentActivity next(Class<?> frg) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FragmentActivity act = (FragmentActivity) nextActivity();
        assertEquals(frg, hosted(act).getClass());
        return act;
    }

    /** Waits until the app's background calls are done and their answers handled. */
    protected static void settle() {
        int[] quiet = {0};
        waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("AsyncExecutor") && t.getState() == Thread.State.RUNNABLE) {
                    quiet[0] = 0;
                    return false;
                }
            }
            return ++quiet[0] > 3;
        });
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private final List<ShadowActivity.IntentForResult> asked = new ArrayList<>();

    private void drain(Activity act) {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(act).getNextStartedActivityForResult()) != null; ) {
            asked.add(r);
        }
    }

    /** Answers the outside app (gallery, camera) that act asked for with action, as that app would. */
    protected void answer(Activity act, String action, int resultCode, Intent data) {
        drain(act);
        for (ShadowActivity.IntentForResult r : asked) {
            if (action.equals(r.intent.getAction())) {
                asked.remove(r);
                shadowOf(act).callOnActivityResult(r.requestCode, resultCode, data);
                idle();
                return;
            }
        }
        fail(action + " was not asked for");
    }

    /** Hands the result child set to the activity that started it for a result. */
    protected void backTo(Activity parent, Activity child) {
        drain(parent);
        String screen = child.getIntent().getStringExtra("fragment_name");
        for (ShadowActivity.IntentForResult r : asked) {
            if (r.intent.getComponent().equals(child.getComponentName()) && Objects.equals(screen, r.intent.getStringExtra("fragment_name"))) {
                asked.remove(r);
                shadowOf(parent).callOnActivityResult(r.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                idle();
                return;
            }
        }
        fail(screen + " was not started for a result");
    }
}
