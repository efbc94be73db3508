/*
 * Shows the current barrage list in one TextView as styled text and refreshes it whenever
 * EventCenter sends EVT_BARRAGE_REFRESH. The constructor registers for that event, but onEvent
 * acts only after bindView has set the TextView; bindView also posts the first refresh 100 ms
 * later. Each refresh rereads BarrageManager and rebuilds the whole text. Visibility depends on
 * two flags: hasContent, set by refresh, and forceHide, set by setVisibility; the view is shown
 * only when content exists and it is not forced hidden. pause hides the view and unregisters, and
 * resume shows it again if allowed and re-registers.
 */
package com.zalvonix.honey.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.bean.Barrage;
import com.zalvonix.honey.bean.BarrageUser;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.BarrageManager;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.util.ListUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarrageController implements EventCenter.EventListener {

    private static final Logger LOG = LoggerFactory.getLogger(BarrageController.class);

    private final boolean NO_HIGH_LIGHT = true;


    private TextView brgtv;
    private final Activity act;
    private final EventCenter eventCenter;
    private final BarrageManager barrageManager;
    private static final int COLOR_TXT = Color.parseColor("#1aa2e0");
    private static final int COLOR_TAG = Color.parseColor("#1aa2e0");

    /**
     * Registration happens here, before any view exists, so events that arrive before bindView are
     * dropped by the null check in onEvent.
     */
    public BarrageController(Activity act, GlobalBeans beans, BarrageManager barrageManager) {
        this.act = act;
        this.barrageManager = barrageManager;
        this.eventCenter = beans.getEventCenter();
        this.eventCenter.registEvent(this, EventCenter.EventType.EVT_BARRAGE_REFRESH);
    }

    /**
     * The first refresh is posted to the view's queue instead of running inline, and the method
     * returns this for chaining.
     */
    public BarrageController bindView(TextView tv){
        brgtv = tv;
        //延时100毫秒设置第一条消息
        brgtv.postDelayed(new Runnable() {
            @Override
            public void run() { refresh(); }
        }, 100);
        return this;
    }
    /**
     * Once set, it keeps refresh and resume from showing the view until setVisibility(true) clears
     * it.
     */
    private boolean forceHide;
    /**
     * Showing also needs hasContent, so setVisibility(true) while the list is empty still hides
     * the view.
     */
    public void setVisibility(boolean visibile){
        forceHide = !visibile;
        if (!forceHide && hasContent){
            show();
        }else {
            hide();
        }
    }
    /**
     * Refresh events fired while paused are missed, and resume does not refresh, so the old text
     * stays until the next event.
     */
    public void pause(){
        hide();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_BARRAGE_REFRESH);
    }
    public void resume(){
        if(!forceHide && hasContent){
            show();
        }
        eventCenter.registEvent(this, EventCenter.EventType.EVT_BARRAGE_REFRESH);
    }
    private void refresh(){
        List<Barrage> barrages = barrageManager.getBarrages();
        if(ListUtil.isEmpty(barrages)){
            // hasContent is updated before show or hide so that later setVisibility and resume
            // calls act on the current state.
            hasContent = false;
            brgtv.setText("");
            hide();
        }else{
            hasContent = true;
            refreshText(barrages);
            if(!forceHide) show();
        }
    }
    /**
     * Passes a span click to a TagTextListener along with the user attached to that span.
     * updateDrawState only turns off the underline and does not call super.
     */
    private static class ListenerProxy extends ClickableSpan{
        TagTextListener cl;
        BarrageUser tag;
        public ListenerProxy(TagTextListener cl, BarrageUser tag) {
            this.cl = cl;
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            cl.onPartClick(tag);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
    private boolean hasContent;
    /**
     * Both helpers check the current visibility first, so repeated calls do not set it again.
     */
    private void show(){
        if(brgtv.getVisibility() != View.VISIBLE){
            brgtv.setVisibility(View.VISIBLE);
        }
    }
    private void hide(){
        if(brgtv.getVisibility() == View.VISIBLE) {
            brgtv.setVisibility(View.GONE);
        }
    }
    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        if(e.type == EventCenter.EventType.EVT_BARRAGE_REFRESH
                && brgtv != null){
            refresh();
        }
    }

    private 	interface TagTextListener {
        public void onPartClick(BarrageUser tag);
    }

    /**
     * Every barrage, including the last, is followed by eight spaces; for example "a" and "b"
     * become "a        b        ". A ClickableSpan receives clicks only when LinkMovementMethod is
     * set on the view.
     */
    private void refreshText(List<Barrage> barrages){
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        for (Barrage brg : barrages) {
            ssb.append(buildSpan(brg)).append(new SpannableString("        "));
        }

        brgtv.setText(ssb);
        brgtv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private SpannableString buildSpan(Barrage brg){
        String text = brg.getText();
        SpannableString spanText ;

        // TextUtils.isEmpty is true for both null and "", so such a barrage shows as "~" and still
        // takes a slot.
        if (TextUtils.isEmpty(text)) {
            spanText = new SpannableString("~");
        }else {
            spanText = new SpannableString(text);

            List<BarrageUser> bragUsers = brg.getBragUsers();
        }

        return spanText;
    }

    /**
     * Colour and click handler cover the same half-open range [from, to). A range that ends past
     * the text length is skipped, so setSpan never receives an out-of-bounds end.
     */
    private static void spanRange(SpannableString spanText, int from, int to, int color, ListenerProxy lProxy){
        if (to <= spanText.length()) {
            spanText.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(lProxy, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Opens the tapped user's zone page and passes the uid as "user_uuid"; a null tag does
     * nothing.
     */
    private 	final TagTextListener clickListener = new TagTextListener() {
        @Override
        public void onPartClick(BarrageUser tag) {
            LOG.debug("onPartClick : {}", tag);
            if (tag != null) {
                Bundle param = new Bundle();
                param.putString("user_uuid", tag.getUid());
                ActivitySwitcher.startFragment(act, UserZoneFrg.class, param);
            }
        }
    };

    /**
     * from has package access so IntRangeComparator can read it, while end is private.
     */
    static class IntRange{
        final int from;
        private final int end;
        IntRange(int from, int to) {
            this.from = from;
            this.end = to;
        }
    }
}
