/*
 * Shows the baby-naming dialog and the birth animation dialog on the activity
 * ActivityWatcher.curAct returns, so both need a current activity when called.
 */
package com.zalvonix.honey.biz;

import android.support.v4.app.FragmentActivity;

import com.zalvonix.honey.dialog.BabyDlg;
import com.zalvonix.honey.dialog.GifDlg;

import pl.droidsonroids.gif.GifDrawable;

public class GiveBirthManager {
    /**
     * The other user's uid is handed to the dialog before show, so the dialog has it when it is
     * created.
     */
    public static void nameBaby(int anotherUid){
        FragmentActivity act = ActivityWatcher.curAct();
        BabyDlg babyDlg = new BabyDlg();
        babyDlg.setActivity(act);
        babyDlg.setAnotherUid(anotherUid);
        babyDlg.show(act.getSupportFragmentManager(), "babyDlg");
    }

    public static void playGiveBirth(GifDrawable drawable){
        GifDlg gifDlg = new GifDlg();
        FragmentActivity act  = ActivityWatcher.curAct();
        gifDlg.setActivity(act);
        gifDlg.setGifDrawable(drawable);
        gifDlg.show(act.getSupportFragmentManager(),"girBirthDlg");
    }

}
