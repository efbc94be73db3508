/*
 * Plays a viewer's side of a live video room. On creation it shows the anchor's avatar blurred as
 * a placeholder, builds a full-screen translucent dialog that carries the chat, gift, barrage and
 * praise overlays, and asks the server to enter the anchor's live; the server's answer supplies a
 * room id that is handed to the AV control. Broadcasts from the AV layer drive what follows: a
 * completed room creation starts a 3-second polling loop for chat and viewer lists and requests
 * the anchor's video, retrying once a second until it succeeds. HTTP results, timer ticks and
 * broadcasts all reach the main handler as numbered messages, which it turns into toasts, dialogs
 * and animations. Three concurrent queues buffer praise counts, gift messages and GIF messages,
 * and one Timer drains them at fixed rates so their animations are spaced out. Two maps track
 * which display rows gifts and barrage items hold, so items that overlap in time are placed on
 * different rows.
 */
package com.zalvonix.honey.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.CBAsyncExecutor;
import com.zalvonix.honey.CBHttpRequest;
import com.zalvonix.honey.CBResult;
import com.zalvonix.honey.GlobalBeans;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.bean.ChatSessionBean;
import com.zalvonix.honey.bean.GiftLocal;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.GiftManager;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.LiveReportDlg;
import com.zalvonix.honey.dialog.NotCancelableDialog;
import com.zalvonix.honey.dialog.NotEnoughGlodDlg;
import com.zalvonix.honey.dialog.ShareDlg;
import com.zalvonix.honey.dialog.UserInformationDialog;
import com.zalvonix.honey.frg.chat.MessageFrg;
import com.zalvonix.honey.frg.personal.GiftContributeListFrg;
import com.zalvonix.honey.frg.personal.UserZoneFrg;
import com.zalvonix.honey.live.control.QavsdkControl;
import com.zalvonix.honey.util.CsUtil;
import com.zalvonix.honey.util.FastBlur;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.KeyboardUtil;
import com.zalvonix.honey.util.ScreenUtil;
import com.zalvonix.honey.util.StringUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.zalvonix.honey.util.UiTool;
import com.zalvonix.honey.wallet.ChargeFrg;
import com.zalvonix.honey.widget.ResizeRelativeLayout;
import com.zalvonix.honey.widget.StrokeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Also serves as the touch listener of the view flipper, so a finger going down anywhere on the
 * overlay sends one praise and a horizontal swipe of more than 150 px switches between the two
 * overlay panels.
 */
public class LivePlayerActivity extends FragmentActivity implements View.OnTouchListener {
    public static final String TAG = "LivePlayerActivity";

    /**
     * Pause between polling rounds in startLiveThread; the sleep follows every round, including a
     * round whose request threw.
     */
    public static final long SLEEP_LIVE_LOOPSERVICE = 3*1000;
    /**
     * Minimum gap between viewer-list fetches inside the polling loop. The check runs once per
     * 3-second round, so with rounds at 0, 3, 6, 9 and 12 seconds the list is fetched again on the
     * round at about 12 seconds, roughly every fourth round.
     */
    public static final int SLEEP_LIVE_LOOPUSERLIST = 10*1000;

    //返回金币不足
    public static final int GOLD_NOTENOUGH = -1;
    /**
     * Sizes the two parallel arrays handed to AVEndpoint.requestViewList; requestView fills only
     * index 0 and passes a count of 1.
     */
    public static final int MAX_REQUEST_VIEW_COUNT = 3;

    /**
     * Keeps the polling loop alive: startLiveThread sets it only when it is false, so a second
     * room-complete broadcast starts no second loop, and closeLive and onDestroy clear it, which
     * ends the loop after its current sleep.
     */
    private AtomicBoolean threadRunning = new AtomicBoolean(false);
    private RelativeLayout topLeftRl;
    private RandomDrawableCreater randomDrawableCreater;
    private RelativeLayout operateRl;
    private ViewFlipper viewFlipper;
    private RelativeLayout noOperateRl;
    private ImageButton praiseIb;
    private RelativeLayout danmuview;
    private RelativeLayout giftview;
    private RelativeLayout gifView;
    private ListView messageListView;
    private List<LiveSpeak> speakList;
    private SpeakAdapter speakAdapter;
    private String anchornickname;
    /**
     * Room id from the enter response; it stays 0 until message 14 arrives, and createRoom does
     * nothing for 0.
     */
    private int roomid;
    private String avatar;
    /**
     * The anchor's id kept as a decimal string of the int extra; a missing extra yields "0", so
     * later Integer.parseInt calls on it still succeed.
     */
    private String uuid;
    private Button followBt;
    private GiftDialog giftDialog;
    private View rootView;
    private NotCancelableDialog frameDialog;
    private ShareDlg.ShareBean shareBean;
    private String channelid;
    private RelativeLayout giftNumberRl;
    private TextView giftNumberTv;
    private TextView watcherNumberTv;
    private RecyclerView watcherListView;
    private WatcherRecycAdapter watcherAdapter;
    private List<UserListItem> userList;
    private List<UserListItem> temporaryUserList;
    private LiveCloseDialog liveCloseDialog;
    /**
     * Highest chat message id seen so far; each poll sends it so the server returns only newer
     * messages, and polling happens only while it is 0 or more.
     */
    private int chatid;
    /**
     * Viewer-list page number; only the load-more path (message 11) increments it, and the
     * periodic refresh also asks for the current page.
     */
    private int page;
    /**
     * Starting at 0 makes the first polling round fetch the viewer list at once.
     */
    private long lastLoopUserListTime=0;
    /**
     * Main-thread handler created in initVariable; every background request and timer task posts
     * here, so it has to exist before enter() is first called.
     */
    private Handler handler;
    /**
     * Maps each gift row index to whether a gift view occupies it; initVariable puts false for
     * rows 0 to giftlinesCount-1, and the row finders unbox these values, so each key in range
     * must be present.
     */
    private HashMap<Integer,Boolean> giftExistLines=new HashMap<>();
    /**
     * Same occupancy map for barrage rows, filled with false for rows 0 to danmulinesCount-1 in
     * initVariable.
     */
    private HashMap<Integer,Boolean> danmuExistLines=new HashMap<>();
    /**
     * Switched between 3 and 2 by the keyboard resize listener; the map keys are created for the
     * initial 3, so going to 2 simply leaves row 2 out of the search.
     */
    private int giftlinesCount=3;//不能小于1
    private int danmulinesCount=3;//不能小于1
    private int giftValidHeightSpace;//礼物动画可用高度
    private int danmuValidHeightSpace;//弹幕可用高度
    /**
     * Scratch value shared by both row finders: the search loop writes the free row here and the
     * margin is computed from it; each placed view keeps its own row in its tag, which is what
     * frees the row later.
     */
    private int lineIndex=3;//放线索引的中间变量

    /***********Tencent live****************/
    private QavsdkControl mQavsdkControl;

    /**
     * Batches of praise counts. Producers run on the main thread and the consumer on the Timer
     * thread, hence the concurrent queue.
     */
    private ConcurrentLinkedQueue<Integer> praiseAnimationQueue;
    /**
     * Gift messages (chat type 4), drained one per second by GiftAnimationTaskReal.
     */
    private ConcurrentLinkedQueue<LiveSpeak> giftAnimationQueue;
    /**
     * GIF gift messages (chat type 5), drained one per 12 seconds by GifAnimationTaskReal.
     */
    private ConcurrentLinkedQueue<LiveSpeak> gifAnimationQueue;

    /**
     * Identifier whose video is requested; onCreate sets it to the anchor's uuid, and message-10
     * retries reuse it.
     */
    private String mHostIdentifier = "";
    /**
     * Identifier whose remote video was last reported shown; the video-close branch marks this one
     * as having no video before replacing it.
     */
    private String mRecvIdentifier = "";

    private int mSwitchCameraErrorCode = 0;

    private boolean currentCameraIsFront=true;
    /**
     * Consecutive failed view requests; requestView resets it on success and message 10 increments
     * it, showing the close dialog once it passes 20.
     */
    private int requestViewNum=0;//请求下载画面的次数

    /**
     * Both request arrays are allocated in initVariable with MAX_REQUEST_VIEW_COUNT slots and
     * reused for each request.
     */
    private AVView[] mRequestViewList = null;
    private String[] mRequestIdentifierList = null;
    /**
     * Besides tracking the lifecycle, it makes getRangeRandomInt return its lower bound while the
     * activity is paused.
     */
    private boolean mIsPaused=false;
    private PowerManager.WakeLock wakeLock;
    @Bind(R.id.gaosiIv)
    ImageView gaosiIv;
    @Bind(R.id.gaosiView)
    FrameLayout gaosiView;
    /**
     * Set whenever the anchor's camera video is reported gone or back; message 13 posts its
     * "anchor is back" notice only when this is true.
     */
    private boolean isFirstLoad=false;
    @Bind(R.id.progress_blur)
    View progressBlur;
    private ImageView image_host_leave;
    /**
     * Set from the enter response when the anchor is in the background; it keeps the 20-retry
     * close dialog from appearing.
     */
    private boolean isAnchorBackground=false;
    /**
     * One Timer thread runs all three queue-draining tasks; it is created 5 seconds after
     * onCreate.
     */
    private Timer praiseAnimationTimer;
    private GifAnimationTaskReal gifAnimationTaskReal;
    private PraiseAnimationTaskReal praiseAnimationTaskReal;
    private GiftAnimationTaskReal giftAnimationTaskReal;

    private float startX;
    /**
     * Horizontal pixels a GIF drifts while it pauses mid-screen. For a 1080 px wide screen it
     * stops at (1080-100)/2-200 = 290 and drifts to (1080+100)/2-200 = 390, or the reverse when
     * entering from the right.
     */
    public static final int GIF_DISTANCE_HORIZONTALSTAY=100;

    /**
     * On every connectivity change, reads the current network type and hands it to the AV control;
     * losing both mobile and Wi-Fi is only logged.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            Log.e(TAG, "WL_DEBUG netinfo mobile = " + mobConnected + ", wifi = " + wifiNetInfo.isConnected());

            int netType = TencentLiveUtil.getNetWorkType(LivePlayerActivity.this);
            Log.e(TAG, "WL_DEBUG connectionReceiver getNetWorkType = "+ netType);
            mQavsdkControl.setNetType(netType);
            if (!mobConnected && !wifiNetInfo.isConnected()) {
                Log.e(TAG, "WL_DEBUG connectionReceiver no network = ");
            }
        }
    };
    /**
     * Dispatches the AV layer's broadcasts registered in registerBroadcastReceiver, comparing the
     * action string branch by branch.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            Log.d(TAG, "onReceive action = " + action);

            // Room creation finished: make sure an AV context exists, reset the control's retry
            // count, and when the reported error code is 0 start polling and request the anchor's
            // video.
            if (action.equals("com.branero.app.baby.ACTION_ROOM_CREATE_COMPLETE")) {

                int mCreateRoomErrorCode = TencentLiveUtil.getNetWorkType(LivePlayerActivity.this);
                Log.d(TAG, "onReceive ACTION_ROOM_CREATE_COMPLETE");
                if(mCreateRoomErrorCode!=0){
                    mQavsdkControl.setNetType(TencentLiveUtil.getNetWorkType(LivePlayerActivity.this));
                }
                //判断AvContext是否创建成功
                if (mQavsdkControl.getAVContext() != null) {
                    // With a live context, the control is attached to the activity's content view
                    // and resumed.
                    mQavsdkControl.onCreate(HoneyApp.getInstance(), findViewById(android.R.id.content));
                    mQavsdkControl.onResume();

                }else{
                    Log.e(TAG,"mQavsdkControl.getAVContext() is null,check mQavsdkControl.startContext() success?");
                    // Without a context, logs in again; a successful login posts message 100,
                    // which starts the context and enters the live once more.
                    loginJcLive();
                }
                mQavsdkControl.setRequestCount(0);//重连请求视频次数清零
                // The real result code comes from the "av_error_result" extra; when the extra is
                // absent the default 0 counts as success.
                mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                if (mCreateRoomErrorCode == 0) {
                    Log.d(TAG, "onReceive ACTION_ROOM_CREATE_COMPLETE  mCreateRoomErrorCode: " + mCreateRoomErrorCode);
                    // Safe to reach on every room-complete broadcast because startLiveThread
                    // starts the loop only when it is not already running.
                    startLiveThread();
                    // A failure here posts message 10 one second later, which calls requestView
                    // again.
                    requestView(mHostIdentifier);

                }

            } else if(action.equals("com.branero.app.baby.ACTION_ENTER_ROOM_CONTEXTNULL")){
                Log.e(TAG, "onReceive ACTION_ENTER_ROOM_CONTEXTNULL: " );
                // The control reported no context when entering the room, so the same re-login
                // path as above is taken.
                loginJcLive();
            }else if (action.equals("com.branero.app.baby.ACTION_SURFACE_CREATED")) {

                // The wake lock is reference counted by default, so the isHeld check keeps
                // repeated surface broadcasts from stacking acquisitions that one release would
                // not undo.
                if(!wakeLock.isHeld()){
                    wakeLock.acquire();//保持屏幕亮
                }

            } else if (action.equals("com.branero.app.baby.ACTION_VIDEO_CLOSE")) {

                // Video closed for some identifier: the previously shown one is told it has no
                // video, then the closing identifier is remembered.
                String id = intent.getStringExtra("identifier");

                if (!TextUtils.isEmpty(mRecvIdentifier)) {
                    mQavsdkControl.setRemoteHasVideo(false, mRecvIdentifier,
                            0);
                }

                mRecvIdentifier = id;

            } else if (action.equals("com.branero.app.baby.ACTION_VIDEO_SHOW")) {//画面申请成功
                // Sent by the AV layer and also by requestView itself after a successful request,
                // so each success ends with the identifier marked as having remote video.
                String id = intent.getStringExtra("identifier");
                Log.d(TAG, "onReceive ACTION_VIDEO_SHOW  id: " + id);
                mRecvIdentifier = id;

                mQavsdkControl.setRemoteHasVideo(true, mRecvIdentifier,
                        0);

            } else if (action.equals("com.branero.app.baby.ACTION_ENABLE_CAMERA_COMPLETE")) {
                Log.d(TAG,"onClick ACTION_ENABLE_CAMERA_COMPLETE    status "+ mQavsdkControl.getIsEnableCamera());

            } else if (action.equals("com.branero.app.baby.ACTION_SWITCH_CAMERA_COMPLETE")) {

                Log.d(TAG, " onSwitchCamera!! ACTION_SWITCH_CAMERA_COMPLETE  "+ mQavsdkControl.getIsInOnOffCamera());
                // Error code defaults to 0; only on success is the camera facing read back from
                // the control.
                mSwitchCameraErrorCode = intent.getIntExtra("av_error_result", 0);
                boolean isFrontCamera=intent.getBooleanExtra("isFront",false);
                if (mSwitchCameraErrorCode == 0) {
                    currentCameraIsFront=mQavsdkControl.getIsFrontCamera();
                    Log.d(TAG,"onSwitchCamera"+ currentCameraIsFront);
                }

            } else if (action.equals("com.branero.app.baby.ACTION_ENDPOINT_NO_CAMERA_VIDEO")){//主播消失

                // Anchor's camera video gone: when the anchor's uuid appears in the list
                // (case-insensitive), posts message 12 once and stops scanning.
                String[] strings=intent.getStringArrayExtra("NO_CAMERA_VIDEO_STRINGS");
                for (int i=0;i<strings.length;i++){
                    if(strings[i].equalsIgnoreCase(uuid)){
                        isFirstLoad=true;
                        handler.sendEmptyMessage(12);
                        return;
                    }
                }
            }else if(action.equals("com.branero.app.baby.ACTION_ENDPOINT_HAS_CAMERA_VIDEO")){//主播出现
                // Anchor's camera video back: the same uuid match posts message 13, whose notice
                // is shown because isFirstLoad has just been set.
                String[] strings=intent.getStringArrayExtra("HAS_CAMERA_VIDEO_STRINGS");
                for (int i=0;i<strings.length;i++){
                    if(strings[i].equalsIgnoreCase(uuid)){
                        isFirstLoad=true;
                        handler.sendEmptyMessage(13);
                        return;
                    }

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_liveplayer);
        ButterKnife.bind(this);

        initIntentVariable();
        // Shows the anchor's avatar as a full-screen blurred placeholder; requestView fades it out
        // once the video request succeeds.
        ImageLoader.getInstance().displayImage(avatar, gaosiIv, GlobalBeans.avatarOpts, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                applyBlur();
            }
        });
        initFrame();
        initVariable();//初始化变量
        registerBroadcastReceiver();
        mQavsdkControl=HoneyApp.getInstance().getQavsdkControl();
        enter(uuid);
        // enter's result arrives as a later main-thread message, so this assignment is done before
        // message 14 can lead to requestView.
        mHostIdentifier=uuid;
        Log.d(TAG,"onCreate mHostIdentifier"+mHostIdentifier);
        // Animation playback starts 5 seconds in. The praise period is drawn once from 200–300 ms,
        // gifts drain every 1 s and GIFs every 12 s; anything queued earlier waits for the first
        // tick.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                praiseAnimationTimer = new Timer();
                praiseAnimationTaskReal = new PraiseAnimationTaskReal();
                praiseAnimationTimer.schedule(praiseAnimationTaskReal, 0, getRangeRandomInt(200, 300));
                giftAnimationTaskReal = new GiftAnimationTaskReal();
                praiseAnimationTimer.schedule(giftAnimationTaskReal, 0, 1000);
                gifAnimationTaskReal = new GifAnimationTaskReal();
                praiseAnimationTimer.schedule(gifAnimationTaskReal,0, 12000);
            }
        }, 5000);
    }

    /**
     * Reads the anchor's id, avatar URL and nickname passed by the launching intent.
     */
    private void initIntentVariable(){
        uuid = String.valueOf(getIntent().getIntExtra("uuid", 0));
        avatar = getIntent().getStringExtra("live_faceimage");
        anchornickname = getIntent().getStringExtra("anchornickname");
    }
    @Override
    public void onResume(){
        super.onResume();
        mIsPaused=false;
        if (mQavsdkControl.getAVContext() != null) {
            mQavsdkControl.onResume();
        }
        if (frameDialog!=null){
            frameDialog.show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused=true;
        if (mQavsdkControl.getAVContext() != null) {
            mQavsdkControl.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mQavsdkControl.getAVContext()!=null&&mQavsdkControl.getIsEnableCamera()){
            mQavsdkControl.toggleEnableCamera();//关闭摄像头
        }
        if (frameDialog!=null){
            frameDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        threadRunning.set(false);
        handler.removeCallbacksAndMessages(null);
        if (mQavsdkControl.getAVContext() != null) {
            mQavsdkControl.onDestroy();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if(connectionReceiver!=null){
            unregisterReceiver(connectionReceiver);
        }
        if(praiseAnimationTaskReal!=null){
            praiseAnimationTaskReal.cancel();
        }
        if(giftAnimationTaskReal!=null){
            giftAnimationTaskReal.cancel();
        }
        if(praiseAnimationTimer!=null){
            praiseAnimationTimer.cancel();
        }
        if(wakeLock!=null&&wakeLock.isHeld()){
            wakeLock.release();
        }
        Log.d(TAG,"WL_DEBUG onDestroy");
    }

    @Override
    public void onBackPressed() {

        closeLive();
    }

    /**
     * Waits for the next pre-draw so gaosiIv has been laid out with the loaded avatar; the
     * listener removes itself first so the blur runs once, then the view's drawing cache is
     * blurred into progressBlur.
     */
    private void applyBlur() {
        gaosiIv.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        gaosiIv.getViewTreeObserver().removeOnPreDrawListener(this);
                        gaosiIv.buildDrawingCache();

                        Bitmap bmp = gaosiIv.getDrawingCache();
                        blur(bmp, progressBlur, 6);
                        return true;
                    }
                });
    }

    /**
     * Shrinks the view's width by 42 dp over 500 ms; at interpolatedTime 0.5 the width is the
     * starting width minus 21 dp. willChangeBounds returns true because layout width changes each
     * frame.
     */
    private void collapse(final View v) {
        final int initialWidth = v.getMeasuredWidth();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
            	 v.getLayoutParams().width=initialWidth-(int)(FormatUtil.pixOfDip(42)*interpolatedTime);
				 v.requestLayout();                
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration((int) (500));
        v.startAnimation(a);
    }

    @TargetApi(16)
    private void blur(Bitmap bkg, View view, float radius) {
        float scaleFactor = 8;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);

        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
    }


    /**
     * Registers the AV-layer actions and the system connectivity action; both receivers are
     * unregistered in onDestroy.
     */
    private void registerBroadcastReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        
        intentFilter.addAction("com.branero.app.baby.ACTION_SURFACE_CREATED");//创建远程视频信息窗口成功
        intentFilter.addAction("com.branero.app.baby.ACTION_VIDEO_SHOW");
        intentFilter.addAction("com.branero.app.baby.ACTION_MEMBER_VIDEO_SHOW");
        intentFilter.addAction("com.branero.app.baby.ACTION_VIDEO_CLOSE");
        intentFilter.addAction("com.branero.app.baby.ACTION_ENABLE_CAMERA_COMPLETE");
        intentFilter.addAction("com.branero.app.baby.ACTION_SWITCH_CAMERA_COMPLETE");
        intentFilter.addAction("com.branero.app.baby.ACTION_ENDPOINT_NO_CAMERA_VIDEO");
        intentFilter.addAction("com.branero.app.baby.ACTION_ENDPOINT_HAS_CAMERA_VIDEO");
        intentFilter.addAction("com.branero.app.baby.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.branero.app.baby.ACTION_ENTER_ROOM_CONTEXTNULL");


        registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, netIntentFilter);
    }

    /**
     * Leaves the AV room and lets the screen dim again by releasing the wake lock if it is held.
     */
    private void onCloseVideo() {
        mQavsdkControl.exitRoom();

        if(wakeLock.isHeld()){
        wakeLock.release();
    }
    }

    /**
     * Looks up the identifier's endpoint in the current AV room and, when found, asks for a single
     * view with slot 0 only and a count of 1. A zero result fades the blurred placeholder over 3
     * seconds, resets the retry count and broadcasts VIDEO_SHOW; any other result, or no room or
     * endpoint yet, posts message 10 one second later to try again.
     */
    public void requestView(String identifier) {

        Log.d(TAG, "request " + identifier);
        AVEndpoint endpoint = null;
        if (mQavsdkControl != null
                && mQavsdkControl.getAVContext() != null
                && mQavsdkControl.getAVContext().getRoom() != null) {
            endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom())
                    .getEndpointById(identifier);
        }
        Log.d(TAG, "hostRequestView identifier " + identifier + " endpoint " + endpoint);

        if (endpoint != null) {

                AVView view = new AVView();
                view.videoSrcType = 1;
                view.viewSizeType = 1;

                mRequestViewList[0] = view;
                mRequestIdentifierList[0] =  identifier;

            mRequestViewList[0].viewSizeType = 1;


            int requestViewResult = AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 1,
                    new AVEndpoint.RequestViewListCompleteCallback());

            Log.d(TAG, "requestViewList requestViewResult " + requestViewResult);

            if (requestViewResult == 0) {
                // Fades the blurred avatar out over 3 s and hides its container when the fade
                // ends, revealing the video beneath.
                ObjectAnimator polo=ObjectAnimator.ofFloat(gaosiIv, "alpha", 1f, 0f);
                AnimatorSet polos = new AnimatorSet().setDuration(3000);
                polos.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                gaosiView.setVisibility(View.GONE);

                            }
                        });
                    }
                });
                polos.play(polo);
                polos.start();
                requestViewNum=0;
                sendBroadcast(new Intent("com.branero.app.baby.ACTION_VIDEO_SHOW")
                        .putExtra("identifier", identifier)
                        .putExtra("videoSrcType", view.videoSrcType));
            }else {
                handler.sendEmptyMessageDelayed(10,1000);
            }

        }else {
            handler.sendEmptyMessageDelayed(10,1000);
        }
    }


    /**
     * Creates a handler on the calling thread, which from the room-complete broadcast is the main
     * thread, so polled JSON can update views, then starts the background loop unless it already
     * runs. Each round polls chat messages after chatid, fetches the viewer list when 10 s have
     * passed, posts successes as message 0 or 1, and sleeps 3 s.
     */
    private void startLiveThread() {
        final Handler threadHandler=new Handler(){
            @Override
            public void handleMessage(Message msg){
                switch (msg.what){
                    case 0:
                        JSONObject jsonObject=(JSONObject) msg.obj;
                        // The anchor's gift total replaces the counter text whenever the key is
                        // present.
                        if(jsonObject.containsKey("money")){
                            giftNumberTv.setText(jsonObject.get("money").toString());
                        }
                        //直播间已关闭提示
                        if(jsonObject.containsKey("close")){
                            // Asks to close only when close is 1 and this activity is in the
                            // foreground; showConfirmCloseDialog shows its dialog at most once.
                            int close=jsonObject.getIntValue("close");
                            if(close==1&&CsUtil.isAppForeground(LivePlayerActivity.this)&&CsUtil.isClassForeground(LivePlayerActivity.this,getLocalClassName())){
                                LivePlayerActivity.this.showConfirmCloseDialog();
                            }
                        }
                        if(jsonObject.containsKey("lst")){
                            JSONArray array=(JSONArray) jsonObject.get("lst");
                            if(array!=null&&array.size()>0){
                                Collections.reverse(array);//倒置循环过来的对话栈
                                for(Object obj:array){
                                    JSONObject jo=(JSONObject)obj;
                                    LiveSpeak liveSpeak=new LiveSpeak();
                                    liveSpeak.parse(jo);
                                     // Types 0, 1 and 10 are chat lines, 2 barrage, 3 praise, 4
                                     // gift and 5 GIF; other types still count toward chatid
                                     // below.
                                     switch (liveSpeak.getType()){
                                         case 0:
                                         case 1:
                                         case 10:{
                                             // The bracketed header carrying nickname and uid is
                                             // prepended to the text, the same form the system
                                             // notices in messages 12 and 13 use with an empty
                                             // uid.
                                             liveSpeak.setContent("[\"name\":\""+liveSpeak.getNickname()+"\",\"uid\":\""+liveSpeak.getUuid()+"\"]" +liveSpeak.getContent());
                                             speakList.add(liveSpeak);
                                             speakAdapter.notifyDataSetChanged();
                                             messageListView.setSelection(speakList.size() - 1);
                                         }
                                         break;
                                         case 3:{
                                             // Praise from other users is replayed as a batch of
                                             // hearts; the viewer's own praises are skipped
                                             // because the tap already queued them locally. The
                                             // content is parsed as the count, e.g. "5" gives five
                                             // hearts.
                                             if (!liveSpeak.getUuid().equals(String.valueOf(GlobalBeans.getSelf().getCurUser().getUid())) && !StringUtil.isEmpty(liveSpeak.getContent())) {
                                            	 int num=Integer.parseInt(liveSpeak.getContent());
                                     			Message praiseMsg=handler.obtainMessage();
                    							praiseMsg.what=6;
                    							praiseMsg.arg1=num;
                    							handler.sendMessage(praiseMsg);
                                             }
                                         }
                                         break;
                                         case 4:{
                                             // Queued rather than animated here so the gift task
                                             // can show at most one per second.
                                             giftAnimationQueue.offer(liveSpeak);
                                         }
                                         break;
                                         case 2:{
                                             // A barrage item both flies across the barrage view
                                             // and is appended to the chat list with the same
                                             // header.
                                             danmu(liveSpeak);
                                             liveSpeak.setContent("[\"name\":\""+liveSpeak.getNickname()+"\",\"uid\":\""+liveSpeak.getUuid()+"\"]" +liveSpeak.getContent());
                                             speakList.add(liveSpeak);
                                             speakAdapter.notifyDataSetChanged();
                                         }
                                         break;
                                         case 5:{
                                             gifAnimationQueue.offer(liveSpeak);
                                         }
                                         break;
                                     }
                                    // Advances chatid to the highest id in the batch so the next
                                    // poll asks only for newer messages; the reversed order does
                                    // not affect the maximum.
                                    if(jo!=null){
                                        if(jo.containsKey("id")){
                                            int id=Integer.parseInt(jo.get("id").toString());
                                            if(id>LivePlayerActivity.this.chatid){
                                                LivePlayerActivity.this.chatid=id;
                                            }

                                        }
                                    }
                                }
                            }
                        }

                        break;
                    case 1:
                        // Viewer-list refresh: entries are parsed into the temporary list first,
                        // then the adapter's list is cleared and refilled. An empty or missing
                        // list keeps the current viewers shown.
                        JSONObject jsonObject1=(JSONObject) msg.obj;
                        if(jsonObject1.containsKey("lst")){
                            JSONArray userlistArray=(JSONArray) jsonObject1.get("lst");
                            if(userlistArray!=null&&userlistArray.size()>0){
                                temporaryUserList.clear();
                                for(Object object:userlistArray){
                                    JSONObject jsonObject2=(JSONObject)object;
                                    UserListItem userListItem=new UserListItem();
                                    userListItem.parse(jsonObject2);
                                    temporaryUserList.add(userListItem);
                                }
                                userList.clear();
                                watcherAdapter.notifyDataSetChanged();
                                userList.addAll(temporaryUserList);
                                watcherAdapter.notifyDataSetChanged();
                            }
                        }
                        // The total viewer count comes separately, so it updates even when the
                        // list itself is empty.
                        if(jsonObject1.containsKey("count")){
                            watcherNumberTv.setText(jsonObject1.getString("count"));
                        }
                        break;

                }
            }
        };
        if((!threadRunning.get())){
            threadRunning.set(true);
            CBAsyncExecutor.doInBackground(new Runnable() {

                @Override
                public void run() {
                    try {
                        while(threadRunning.get()) {
                            try {
                            // chatid starts at 0 and only grows, so polling runs every round once
                            // started.
                            if(chatid>=0) {
                                CBResult serviceresult = CBHttpRequest.looplive(roomid, chatid);
                                if (serviceresult != null) {
                                    if (serviceresult.result_errno == 0) {// no exception
                                        JSONObject jsonObject = serviceresult.object;
                                        Message msg = threadHandler.obtainMessage();
                                        msg.what = 0;
                                        msg.obj = jsonObject;
                                        threadHandler.sendMessage(msg);
                                    }
                                }
                                // Only this loop reads and writes lastLoopUserListTime.
                                if(System.currentTimeMillis()-lastLoopUserListTime>SLEEP_LIVE_LOOPUSERLIST){
                                    lastLoopUserListTime=System.currentTimeMillis();
                                    CBResult userlistresult = CBHttpRequest.userlistlive(roomid, page);
                                    if (userlistresult != null) {
                                        if (userlistresult.result_errno == 0) {// no exception
                                            Message msg = threadHandler.obtainMessage();
                                            msg.what = 1;
                                            msg.obj = userlistresult.object;
                                            threadHandler.sendMessage(msg);
                                        }
                                    }

                                }

                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Outside the inner try, so a failing request still waits the full 3 s
                            // before retrying.
                            Thread.sleep(SLEEP_LIVE_LOOPSERVICE);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * Builds and shows the dialog only while liveCloseDialog is null, so repeated close signals
     * and retries show it once. Confirming opens FinishPlayFrg with the anchor's uid and nickname,
     * then closes the live.
     */
    private void showConfirmCloseDialog(){
        if(liveCloseDialog==null){
            liveCloseDialog=new LiveCloseDialog();
            liveCloseDialog.setHandleClose(new LiveCloseDialog.HandleClose() {
                @Override
                public void onClose() {
                    Bundle b = new Bundle();
                    b.putInt("uid", Integer.parseInt(uuid));
                    b.putString("anchorNickname", anchornickname);
                    ActivitySwitcher.startFragment(LivePlayerActivity.this, FinishPlayFrg.class, b);
                    LivePlayerActivity.this.closeLive();
                }
            });
            liveCloseDialog.show(getSupportFragmentManager(),"liveCloseDialog");
        }
    }

    /**
     * Each 12-second tick moves at most one GIF message to the main handler as message 8.
     */
    private class GifAnimationTaskReal extends TimerTask {

        @Override
        public void run() {
            LiveSpeak liveSpeak=gifAnimationQueue.poll();
            if(liveSpeak!=null){
                Message message=handler.obtainMessage();
                message.what=8;
                message.obj=liveSpeak;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Each 1-second tick moves at most one gift message to the main handler as message 7.
     */
    private class GiftAnimationTaskReal extends TimerTask {

        @Override
        public void run() {
            LiveSpeak liveSpeak=giftAnimationQueue.poll();
            if(liveSpeak!=null){
                Message message=handler.obtainMessage();
                message.what=7;
                message.obj=liveSpeak;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Turns count batches into one heart per tick. With the queue holding 3 then 1, the first
     * three ticks post message 5, the fourth takes the 1 and posts once, and a fifth tick with an
     * empty queue does nothing.
     */
    private class PraiseAnimationTaskReal extends TimerTask {

        /**
         * Hearts left in the current batch; only the Timer thread touches it.
         */
        private int pendingCount;

        @Override
        public void run() {
            if(pendingCount<=0){
                Integer count=praiseAnimationQueue.poll();
                if(count==null){
                    return;
                }
                pendingCount=count;
            }
            if(pendingCount>0){
                pendingCount--;
                handler.sendEmptyMessage(5);
            }
        }

    }

	/**
	 * Loads the gift's GIF from assets and flies it across the gift layer in three phases: 4 s in
	 * while growing from half to full scale and dropping to half the screen height minus its own
	 * height, 2 s of horizontal drift, then 4 s out while shrinking, after which it is removed. If
	 * the asset fails to load, nothing is shown.
	 */
	private void gifAni(final String giftid,final int direction){
		GifDrawable gd = null;
		try {
			gd = new GifDrawable(getAssets(),GiftManager.getGifPathInAsset(this, giftid));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(gd!=null){
			final GifImageView gifImageView = new GifImageView(this);
			gifImageView.setImageDrawable(gd);
			final int originalWidth=UiTool.getMeasuredWidth(gifImageView);
			final int originalHeight=UiTool.getMeasuredHeight(gifImageView);
			// The view is added at 90% of its measured size; the scale animators then run relative
			// to that size.
			final int startScaleWidth=(int)(originalWidth*0.9);
			final int startScaleHeight=(int)(originalHeight*0.9);
			final int screenWidth=ScreenUtil.getScreenWidth(this);
			final RelativeLayout.LayoutParams layoutParams;
			ObjectAnimator ani1;
			ObjectAnimator ani2;
			ObjectAnimator ani3;
			ObjectAnimator ani4;
			AnimatorSet animatorSet1;
			AnimatorSet animatorSet2;
			switch(direction){
			case 0:
				// Direction 0 flips the image horizontally so it faces into the screen as it
				// enters from the left edge.
				gifImageView.setRotationY(180);
				layoutParams = new RelativeLayout.LayoutParams(startScaleWidth,startScaleHeight);
				gifView.addView(gifImageView, layoutParams);
				gd.start();
				// Enters from x 0 to the pause point; for a 1080 px screen that is
				// (1080-100)/2-200 = 290.
				ani1=ObjectAnimator.ofFloat(gifImageView, "translationX",new float[]{0f,(screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2-200});
				ani2=ObjectAnimator.ofFloat(gifImageView, "translationY", new float[]{0,ScreenUtil.getScreenHeight(this)/2-UiTool.getMeasuredHeight(gifImageView)});
				ani3=ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, new float[]{0.5f,1f});
				ani4=ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, new float[]{0.5f,1f});
				animatorSet1 = new AnimatorSet();
				animatorSet1.setDuration(4000);
				animatorSet1.playTogether(ani1, ani2, ani3, ani4);
				animatorSet1.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						ObjectAnimator ani1=ObjectAnimator.ofFloat(gifImageView, "translationX",new float[]{(screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2-200,(screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2-200}).setDuration(2000);
						ani1.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animator) {
								// Leaves from the end of the drift to the right screen edge while
								// shrinking back to half scale.
								ObjectAnimator ani1=ObjectAnimator.ofFloat(gifImageView, "translationX",new float[]{(screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2-200,screenWidth});
								ObjectAnimator ani2=ObjectAnimator.ofFloat(gifImageView, "translationY", new float[]{ScreenUtil.getScreenHeight(LivePlayerActivity.this)/2-UiTool.getMeasuredHeight(gifImageView),ScreenUtil.getScreenWidth(LivePlayerActivity.this)+UiTool.getMeasuredHeight(gifImageView)});
								ObjectAnimator ani3=ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, new float[]{1f,0.5f});
								ObjectAnimator ani4=ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, new float[]{1f,0.5f});
								AnimatorSet animatorSet2=new AnimatorSet();
								animatorSet2.setDuration(4000);
								animatorSet2.playTogether(ani1, ani2, ani3, ani4);
								animatorSet2.addListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animator) {
										// The view is removed through the handler and the layer is
										// left as before.
										handler.post(new Runnable(){@Override public void run(){
											gifView.removeView(gifImageView);
										}});
									}
								});
								animatorSet2.start();
							}
						});
						ani1.start();
					}
				});
				animatorSet1.start();
				break;
			// Mirror of direction 0 entering from the right: starts at x = screen width, pauses at
			// (w+100)/2-200 (390 on 1080 px), drifts back to (w-100)/2-200 (290), then leaves past
			// the left edge by its own width.
			case 1:
				layoutParams = new RelativeLayout.LayoutParams(startScaleWidth,startScaleHeight);
				gifView.addView(gifImageView, layoutParams);
				gd.start();
				ani1=ObjectAnimator.ofFloat(gifImageView, "translationX",new float[]{screenWidth,(screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2-200});
				ani2=ObjectAnimator.ofFloat(gifImageView, "translationY", new float[]{0,ScreenUtil.getScreenHeight(this)/2-UiTool.getMeasuredHeight(gifImageView)});
				ani3=ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, new float[]{0.5f,1f});
				ani4=ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, new float[]{0.5f,1f});
				animatorSet2 = new AnimatorSet();
				animatorSet2.setDuration(4000);
				animatorSet2.playTogether(ani1, ani2, ani3, ani4);
				animatorSet2.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						ObjectAnimator ani1=ObjectAnimator.ofFloat(gifImageView, "translationX",new float[]{(screenWidth+GIF_DISTANCE_HORIZONTALSTAY)/2-200,(screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2-200}).setDuration(2000);
						ani1.addListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animator) {
								ObjectAnimator ani1=ObjectAnimator.ofFloat(gifImageView, "translationX",new float[]{(screenWidth-GIF_DISTANCE_HORIZONTALSTAY)/2-200,-UiTool.getMeasuredWidth(gifImageView)});
								ObjectAnimator ani2=ObjectAnimator.ofFloat(gifImageView, "translationY", new float[]{ScreenUtil.getScreenHeight(LivePlayerActivity.this)/2-UiTool.getMeasuredHeight(gifImageView),ScreenUtil.getScreenWidth(LivePlayerActivity.this)+UiTool.getMeasuredHeight(gifImageView)});
								ObjectAnimator ani3=ObjectAnimator.ofFloat(gifImageView, View.SCALE_X, new float[]{1f,0.5f});
								ObjectAnimator ani4=ObjectAnimator.ofFloat(gifImageView, View.SCALE_Y, new float[]{1f,0.5f});
								AnimatorSet animatorSet2=new AnimatorSet();
								animatorSet2.setDuration(4000);
								animatorSet2.playTogether(ani1, ani2, ani3, ani4);
								animatorSet2.addListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animator) {
										handler.post(new Runnable(){@Override public void run(){
											gifView.removeView(gifImageView);
										}});
									}
								});
								animatorSet2.start();
							}
						});
						ani1.start();
					}
				});
				animatorSet2.start();
				break;
			}
		}
	}
    /**
     * Inflates a barrage row with nickname, text and avatar, then asks for a free row; with no
     * free row the message is left out of the barrage layer. The row starts just off the right
     * edge and moves left by screen width plus its own width over 8 s so it fully clears the left
     * edge, then it is removed and its row freed.
     */
    private void danmu(LiveSpeak liveSpeak){
        if(liveSpeak!=null){
            // Measured once from the laid-out barrage view; a 0 result from an unlaid view is
            // retried on the next barrage.
            initDanmuValidHeightSpace();
            final View danmu= LayoutInflater.from(this).inflate(R.layout.cell_recyclerview_live_danmu, null);
            TextView nicknameTv=(TextView)danmu.findViewById(R.id.nicknameTv);
            nicknameTv.setText(liveSpeak.getNickname());
            TextView contentTv=(TextView)danmu.findViewById(R.id.contentTv);
            contentTv.setText(liveSpeak.getContent());

            ImageView faceIv=(ImageView)danmu.findViewById(R.id.faceIv);
            ImageLoader.getInstance().displayImage(liveSpeak.getAvatar(), faceIv, GlobalBeans.liveAvatarOpts);

            int verticalMargin=getDanmuRandomTopMargin(danmuValidHeightSpace,danmu);
            if(verticalMargin!=-1){
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin= verticalMargin;
                params.leftMargin= ScreenUtil.getScreenWidth(this);
                danmu.setLayoutParams(params);
                danmuview.addView(danmu);
                final int width=UiTool.getMeasuredWidth(danmu);

                ObjectAnimator animator=ObjectAnimator.ofFloat(danmu,"translationX",new float[]{0f,-(ScreenUtil.getScreenWidth(this)+width)}).setDuration(8000);

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        handler.post(new Runnable(){@Override public void run(){
                            danmuview.removeView(danmu);
                        }});
                        // The row index comes back from the tag set by getDanmuRandomTopMargin,
                        // and the row is marked free as soon as the animation ends.
                        int lineIndex=(Integer) danmu.getTag();

                        danmuExistLines.put(lineIndex,false);
                    }
                });
                animator.start();
            }
        }
    }
    /**
     * Counts occupied rows; if any is free, takes the highest-numbered free row and returns index
     * times the row height as the top margin. With 300 px of space, 3 rows and row 2 busy, it
     * picks row 1 and returns 100. Returns -1 when all rows are busy.
     */
    private int getDanmuRandomTopMargin(int danmuValidHeightSpace, View danmu){
        int seatedSize=0;
        for(int i=0;i<danmulinesCount;i++){
            if(danmuExistLines.get(i)){
                seatedSize++;
            }
        }
        if(seatedSize<danmulinesCount) {
            for(int i=danmulinesCount-1;i>=0;i--){
                if(!danmuExistLines.get(i)){
                    lineIndex=i;
                    break;
                }
            }
            int margin=lineIndex*(danmuValidHeightSpace/danmulinesCount);
            danmuExistLines.put(lineIndex, true);
            danmu.setTag(lineIndex);
            return margin;
        }else{
            return -1;
        }
    }
    /**
     * Same free-row choice as for barrage, but the row becomes a bottom margin counted from the
     * lowest row: with 300 px and 3 rows, row 2 gives 0 and row 1 gives 100; with the keyboard up
     * and 2 rows, row 1 gives 0 and row 0 gives 150. Returns -1 when all rows in range are busy.
     */
    private int getGiftRandomTopMargin(int giftValidHeightSpace, int giftlinesCount, View gift){
        int seatedSize=0;
        for(int i=0;i<giftlinesCount;i++){
            if(giftExistLines.get(i)){
                seatedSize++;
            }
        }

        if(seatedSize<giftlinesCount) {
            for(int i=giftlinesCount-1;i>=0;i--){
                if(!giftExistLines.get(i)){
                    lineIndex=i;
                    break;
                }
            }
            int margin=(giftlinesCount-lineIndex-1)*(giftValidHeightSpace/this.giftlinesCount);
            giftExistLines.put(lineIndex, true);
            gift.setTag(lineIndex);
            return margin;
        }else{
            return -1;
        }
    }

    /**
     * Computed only while the stored value is 0, since the barrage view is hidden but not resized
     * by the keyboard.
     */
    private void initDanmuValidHeightSpace(){
        if(danmuValidHeightSpace==0){
            danmuValidHeightSpace=danmuview.getBottom()-danmuview.getTop()-danmuview.getPaddingTop()-danmuview.getPaddingBottom();
        }
    }
    /**
     * Recomputed for every gift because the keyboard listener changes the gift view's margins.
     */
    private int initGiftValidHeightSpace(){
        giftValidHeightSpace=giftview.getBottom()-giftview.getTop()-giftview.getPaddingTop()-giftview.getPaddingBottom();
        return giftValidHeightSpace;
    }
    /**
     * The overlay lives in a non-cancelable, full-screen dialog shown above the video, with every
     * control wired here. The flipper gets this activity as touch listener and is advanced once
     * from its first child, and the resize listener changes the gift area and visible controls as
     * the keyboard opens and closes.
     */
    private void initFrame(){
        frameDialog= new NotCancelableDialog(this,R.style.live_speak_translucent);
        rootView= LayoutInflater.from(this).inflate(R.layout.dlg_live_player_speak, null);
        frameDialog.setContentView(rootView);
        setDialogFullMode(frameDialog);
        frameDialog.show();
        viewFlipper=(ViewFlipper)rootView.findViewById(R.id.viewFlipper);
        viewFlipper.setOnTouchListener(this);
        danmuview=(RelativeLayout)rootView.findViewById(R.id.danmuview);
        giftview=(RelativeLayout)rootView.findViewById(R.id.giftview);
        messageListView=(ListView)rootView.findViewById(R.id.messageListView);
        image_host_leave=(ImageView)rootView.findViewById(R.id.image_host_leave);
        final RelativeLayout edittextRl=(RelativeLayout)rootView.findViewById(R.id.edittextRl);
        final RelativeLayout buttonRl=(RelativeLayout)rootView.findViewById(R.id.buttonRl);
        final Button sendBt=(Button)rootView.findViewById(R.id.sendBt);
        final ToggleButton danmuTb=(ToggleButton)rootView.findViewById(R.id.danmuTb);
        final EditText messageEt=(EditText)rootView.findViewById(R.id.messageEt);
        final ImageButton speakIb=(ImageButton)rootView.findViewById(R.id.speakIb);
        final ImageButton shareIb=(ImageButton)rootView.findViewById(R.id.shareIb);
        final ImageButton giftIb=(ImageButton)rootView.findViewById(R.id.giftIb);
        followBt=(Button)rootView.findViewById(R.id.followBt);
        topLeftRl=(RelativeLayout)rootView.findViewById(R.id.topLeftRl);
        RelativeLayout operateCloseRl=(RelativeLayout)rootView.findViewById(R.id.operateCloseRl);
        RelativeLayout noOperateCloseRl=(RelativeLayout)rootView.findViewById(R.id.noOperateCloseRl);
        final ImageView certificationIv=(ImageView)rootView.findViewById(R.id.certificationIv);
        praiseIb=(ImageButton)rootView.findViewById(R.id.praiseIb);
        final ResizeRelativeLayout dlg_whole = (ResizeRelativeLayout) rootView
                .findViewById(R.id.dlg_whole);
        final RelativeLayout topRl=(RelativeLayout) rootView
                .findViewById(R.id.topRl);
        operateRl=(RelativeLayout)rootView.findViewById(R.id.operateRl);
        noOperateRl=(RelativeLayout)rootView.findViewById(R.id.noOperateRl);
        watcherNumberTv=(TextView)rootView.findViewById(R.id.watcherNumberTv);
        giftNumberTv=(TextView)rootView.findViewById(R.id.giftNumberTv);
        ImageView faceIv=(ImageView) rootView.findViewById(R.id.face);
        watcherListView=(RecyclerView)rootView.findViewById(R.id.watcherListView);
        giftNumberRl=(RelativeLayout)rootView.findViewById(R.id.giftNumberRl);
        gifView=(RelativeLayout)rootView.findViewById(R.id.gifView);
        ImageLoader.getInstance().displayImage(avatar, faceIv, GlobalBeans.liveAvatarOpts);
        loadAnchorInfo(certificationIv);//查询主播信息
        faceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showUserInfoDialog(uuid);
            }
        });
        viewFlipper.showNext();
        // The toggle changes only the input hint; sendMsg reads its checked state when sending.
        danmuTb.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    messageEt.setHint("开启大喇叭，1钻石/条");
                }else{
                    messageEt.setHint("和大家说点什么");
                }
            }
        });
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMsg(messageEt,danmuTb);
            }

        });
        // Sends on the IME send action; returning true consumes every editor action.
        messageEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    sendMsg(messageEt,danmuTb);
                }
                return true;
            }
        });

        // Reveals the input row, raises the keyboard and focuses the field; closing the keyboard
        // (state -1) hides the row again.
        speakIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edittextRl.setVisibility(View.VISIBLE);
                KeyboardUtil.showKeyboard(rootView);
                messageEt.requestFocus();
            }

        });
        // The share data is built on the first tap and reused, so the room id and channel id in
        // its link are the values current at that tap. An empty avatar falls back to a fixed
        // image.
        shareIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shareBean==null){
                    shareBean=new ShareDlg.ShareBean();
                    shareBean.setTitle("我在宝贝来啦开直播了");
                    shareBean.setIsLive(true);
                    shareBean.setContent(LiveShareHelper.getRandomShareContent(anchornickname));
                    shareBean.setImgPath(StringUtil.isEmpty(avatar)?"http://media.example/icon/share.jpg?1":avatar);
                    String targeturl="http://media.example/share.php?uid="+uuid+"&shareuid="+GlobalBeans.getSelf().getCurUser().getUid()+"&time="+System.currentTimeMillis()+"&roomid="+roomid + "&liveid=" + channelid + "&from=";
                    shareBean.setTargetUrl(targeturl);
                }
                new ShareDlg().setShareBean(shareBean).show(getSupportFragmentManager(),"share");
            }

        });

        // A new gift dialog is built per tap; the give callback sends the total price, e.g. price
        // 10 times 5 gifts gives 50.
        giftIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftDialog = new GiftDialog();
                Bundle bundle=new Bundle();
                bundle.putInt("uuid",Integer.parseInt(uuid));
                giftDialog.setArguments(bundle);
                giftDialog.setHandleGive(new GiftDialog.OnClickGiveListener() {
                    @Override
                    public void onClickGive(GiftLocal giftLocal, int num, int targetId) {
                        giveGift(giftLocal.getGift_id(),num,String.valueOf(targetId),giftLocal.getPrice()*num,giftLocal.getName());
                    }
                });
                giftDialog.show(getSupportFragmentManager(),"giftDialog");
            }

        });

        // One tap queues one local heart through message 6 and reports a single praise to the
        // server.
        praiseIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=handler.obtainMessage();
                message.what=6;
                message.arg1=1;
                handler.sendMessage(message);
                zan(roomid,1);
            }

        });
        operateCloseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLive();
            }

        });
        noOperateCloseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeLive();
            }

        });
        // Opens the anchor's gift contribution list.
        giftNumberRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b=new Bundle();
                b.putString("user_uuid", uuid);
                ActivitySwitcher.startFragment(LivePlayerActivity.this, GiftContributeListFrg.class, b);
            }

        });
        messageListView.setAdapter(speakAdapter);
        // State -2 (keyboard up) narrows the gift area to 8 dp above the bottom with 2 rows and
        // hides barrage, top bar and buttons; state -1 restores a 70 dp margin, 3 rows and those
        // views, and hides the input row.
        dlg_whole.setResizeListener(new ResizeRelativeLayout.ResizeListener() {
            @Override
            public void stateChange(int state) {
                RelativeLayout.LayoutParams layoutParams;
                switch (state) {
                    //键盘弹出
                    case -2:
                        layoutParams=(RelativeLayout.LayoutParams)giftview.getLayoutParams();
                        layoutParams.setMargins(FormatUtil.pixOfDip(8),0,0,FormatUtil.pixOfDip(8));
                        giftview.setLayoutParams(layoutParams);
                        setGiftlinesCount(2);
                        danmuview.setVisibility(View.GONE);
                        topRl.setVisibility(View.GONE);
                        buttonRl.setVisibility(View.GONE);
                        break;
                    //隐藏(关闭)键盘
                    case -1:
                        layoutParams=(RelativeLayout.LayoutParams)giftview.getLayoutParams();
                        layoutParams.setMargins(FormatUtil.pixOfDip(8),0,0,FormatUtil.pixOfDip(70));
                        giftview.setLayoutParams(layoutParams);
                        setGiftlinesCount(3);
                        danmuview.setVisibility(View.VISIBLE);
                        topRl.setVisibility(View.VISIBLE);
                        buttonRl.setVisibility(View.VISIBLE);
                        edittextRl.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fetches the anchor's user info off the main thread and shows or hides the certification
     * badge from its "certification" value; without that key the badge is left as it is, and a
     * failed request changes nothing.
     */
    private void loadAnchorInfo(final ImageView certificationIv){
        // This local handler is created on the main thread during initFrame, so its updates to the
        // badge run there.
        Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg){
                JSONObject jsonObject=(JSONObject)msg.obj;
                if(jsonObject.containsKey("certification")){
                    if(jsonObject.getIntValue("certification")==1){
                        certificationIv.setVisibility(View.VISIBLE);
                    }else{
                        certificationIv.setVisibility(View.GONE);
                    }
                }
            }
        };
        CBAsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {
                CBResult result = null;
                try {
                    result = CBHttpRequest.userinfo(uuid);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    Message message=handler.obtainMessage();
                    message.what=1;
                    message.obj=result.object;
                    handler.sendMessage(message);
                }

            }
        });

    }
    /**
     * 设置礼物动画行数
     */
    public void setGiftlinesCount(int giftlinesCount) {
        this.giftlinesCount = giftlinesCount;
    }

    /**
     * 获取礼物动画行数
     */
    public int getGiftlinesCount() {
        return giftlinesCount;
    }
    /**
     * Creates the queues, lists, adapters, main handler, request arrays, wake lock and row maps;
     * the null checks keep objects built once, while the chat list and its adapter are recreated
     * on each call.
     */
    private void initVariable() {
        if(praiseAnimationQueue==null){
            praiseAnimationQueue=new ConcurrentLinkedQueue<Integer>();
        }
        if(giftAnimationQueue==null){
            giftAnimationQueue=new ConcurrentLinkedQueue<LiveSpeak>();
        }
        if(gifAnimationQueue==null){
            gifAnimationQueue=new ConcurrentLinkedQueue<LiveSpeak>();
        }
        if(temporaryUserList==null){
            temporaryUserList=new ArrayList<UserListItem>();
            // The user lists are wrapped as synchronized lists; all writes in the shown code
            // happen on the main thread.
            temporaryUserList= Collections.synchronizedList(temporaryUserList);
        }
        if(userList==null){
            userList=new ArrayList<UserListItem>();
            userList=Collections.synchronizedList(userList);
        }
        if(watcherAdapter==null){
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            watcherListView.setLayoutManager(linearLayoutManager);
            // Tapping a viewer opens the info dialog for that viewer's uuid.
            watcherAdapter=new WatcherRecycAdapter(userList,new WatcherRecycAdapter.WatcherItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    showUserInfoDialog(userList.get(position).getUuid());
                }
            });
            watcherListView.setAdapter(watcherAdapter);
            watcherListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean isSlidingToLast = false;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的ItemPosition
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        // Load more fires only when scrolling stops with the last item fully
                        // visible and the last scroll moved right; the page is fetched in the
                        // background and handled as message 11.
                        int totalItemCount = manager.getItemCount();

                        // 判断是否滚动到底部，并且是向右滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            //加载更多功能的代码
                            CBAsyncExecutor.doInBackground(new Runnable() {
                                @Override
                                public void run() {

                                    CBResult userlistresult = null;
                                    try {
                                        userlistresult = CBHttpRequest.userlistlive(roomid, page);
                                    } catch (Exception e) {
                                        Log.e(TAG, "-----Exception-----" + e.getMessage());
                                    }
                                    if (userlistresult != null) {
                                        if (userlistresult.result_errno == 0) {// no exception
                                            Message message = handler.obtainMessage();
                                            message.what = 11;
                                            message.obj = userlistresult.object;
                                            handler.sendMessage(message);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Records the direction of the latest scroll step; a step with dx of 0 counts
                    // as not moving right.
                    if (dx > 0) {
                        //大于0表示，正在向右滚动
                        isSlidingToLast = true;
                    } else {
                        //小于等于0 表示停止或向左滚动
                        isSlidingToLast = false;
                    }
                }
            });
        }
        speakList = new ArrayList<LiveSpeak>();
        // Tapping a chat line opens the speaker's info dialog only when the line carries a uuid.
        speakAdapter=new SpeakAdapter(this,speakList, new SpeakAdapter.OnClickContentListener() {
            @Override
            public void onClickContent(int position) {
                LiveSpeak speak=speakList.get(position);
                if(!StringUtil.isEmpty(speak.getUuid())){
                    showUserInfoDialog(speakList.get(position).getUuid());
                }
            }
        });
        messageListView.setAdapter(speakAdapter);
        messageListView.setSelection(speakAdapter.getCount() - 1);
        if(randomDrawableCreater==null){
            randomDrawableCreater=new RandomDrawableCreater(this);
        }
        if(handler==null){
            handler=new Handler(){
                @Override
                public void dispatchMessage(Message msg) {
                    // The message is handled by super first, then switched on its what code; each
                    // case is one step of the flow described in its own comment.
                    super.dispatchMessage(msg);
                    switch (msg.what){
                        //(http)出现错误
                        case -1:
                            // Any failure shows the server's message as a toast; arg1 then chooses
                            // extra handling.
                            if(!StringUtil.isEmpty(msg.obj.toString())){
                                ToastUtil.show(msg.obj.toString());
                            }
                            switch(msg.arg1){
								// Not enough gold: closes the gift dialog and offers a dialog
								// whose confirm button opens the charge page.
								case GOLD_NOTENOUGH:
									if(giftDialog!=null){
										giftDialog.dismiss();
									}
									NotEnoughGlodDlg notEnoughGlodDlg = new NotEnoughGlodDlg();
									notEnoughGlodDlg.setSureListener(new ConfirmDialog.SureListener() {
										@Override
										public void onSure() {
											ActivitySwitcher.startFragment(LivePlayerActivity.this, ChargeFrg.class);
										}
									});
									notEnoughGlodDlg.show(getSupportFragmentManager(), "notEnoughGlod");
									break;
								default:break;
                            }
                            break;
                        //点赞成功
                        case 0:
                            Log.i(TAG,"点赞成功了");
                            break;
                        //送礼成功
                        case 1:
                            Log.i(TAG,"送礼成功了");
                            ToastUtil.show("礼物已送出");
                            break;
                        //发送聊天成功
                        case 2:
                            Log.i(TAG,"发送聊天成功了");
                            break;
                        //关注成功
                        case 3:
                            Log.i(TAG,"关注成功了");
                            break;
                        //退出房间成功
                        case 4:
                            Log.i(TAG,"退出房间成功了");
                            LivePlayerActivity.this.finish();
                            break;
                        //点赞动画出现
                        case 5:
                            // One heart per message; PraiseAnimationTaskReal sends these at the
                            // praise timer rate.
                            playPraiseAni();
                            break;
                        //tigger点赞动画队列
                        case 6:
                        	int num=msg.arg1;
                        	// Zero or negative counts are not queued.
                        	if(num>0){
                        		 praiseAnimationQueue.offer(num);
                        	}
                            break;
                        case 7:{
                            LiveSpeak liveSpeak=(LiveSpeak)msg.obj;
                            JSONObject jsonObject1=JSON.parseObject(liveSpeak.getContent());
                            // Gift content is JSON that must carry id, name and num; other content
                            // is ignored.
                            if(jsonObject1!=null&&jsonObject1.containsKey("id")&&jsonObject1.containsKey("name")&&jsonObject1.containsKey("num")){
                                String giftid=jsonObject1.getString("id");
                                String gifiName=jsonObject1.getString("name");
                                int nums=jsonObject1.getIntValue("num");
                                // The count shown on the gift row is the "num" value from the
                                // message content.
                                giftAni(giftid,nums,liveSpeak.getAvatar(),liveSpeak.getNickname());
                            }
                        }
                        break;
                        case 8:{
                            LiveSpeak liveSpeak=(LiveSpeak)msg.obj;
                            JSONObject jsonObject1=JSON.parseObject(liveSpeak.getContent());
                            if(jsonObject1!=null&&jsonObject1.containsKey("id")&&jsonObject1.containsKey("name")&&jsonObject1.containsKey("num")){
                                String giftid=jsonObject1.getString("id");
                                String gifiName=jsonObject1.getString("name");
                                int nums=jsonObject1.getIntValue("num");
                                // GIFs pick a random side to enter from, 0 for left and 1 for
                                // right.
                                gifAni(giftid,getGifRandomDirection());
                            }
                        }
                        break;
                        case 9:
                            ToastUtil.show("您的举报已经收到，我们将尽快检查处理。");
                            break;
                        case 10:
                            // Each failed view request reaches here after 1 s. The 21st
                            // consecutive failure, while the anchor is not in the background and
                            // this activity is in front, shows the close dialog instead of
                            // retrying; otherwise the request is repeated.
                            requestViewNum++;
                            if(requestViewNum > 20 && !isAnchorBackground && CsUtil.isAppForeground(LivePlayerActivity.this) && CsUtil.isClassForeground(LivePlayerActivity.this,getLocalClassName())){
                            	LivePlayerActivity.this.showConfirmCloseDialog();
                            }else {
                                requestView(mHostIdentifier);
                            }
                            break;
                        case 11:{
                            JSONObject jsonObject1=(JSONObject) msg.obj;
                            // Load-more result: replaces the viewer list like the periodic
                            // refresh, and advances page only when the returned list is nonempty.
                            if(jsonObject1.containsKey("lst")){
                                JSONArray userlistArray=(JSONArray) jsonObject1.get("lst");
                                if(userlistArray!=null&&userlistArray.size()>0){
                                    temporaryUserList.clear();
                                    for(Object object:userlistArray){
                                        JSONObject jsonObject2=(JSONObject)object;
                                        UserListItem userListItem=new UserListItem();
                                        userListItem.parse(jsonObject2);
                                        temporaryUserList.add(userListItem);
                                    }
                                    userList.clear();
                                    watcherAdapter.notifyDataSetChanged();
                                    userList.addAll(temporaryUserList);
                                    watcherAdapter.notifyDataSetChanged();
                                    page++;
                                }
                            }
                        }break;
                        case 12:
                            LiveSpeak liveSpeak3=new LiveSpeak();
                            // System notice in the chat list, built with the bracketed header and
                            // an empty uid, plus the anchor-away image.
                            liveSpeak3.setContent("[\"name\":\"系统消息\",\"uid\":\""+"\"]" +"主播暂时离开一下，精彩不中断，亲们不要走开哟");
                            liveSpeak3.setType(0);
                            speakList.add(liveSpeak3);
                            speakAdapter.notifyDataSetChanged();
                            messageListView.setSelection(speakList.size() - 1);
                            image_host_leave.setVisibility(View.VISIBLE);
                            break;

                        case 13:
                            // Shown only after a camera broadcast has set isFirstLoad; it hides
                            // the anchor-away image.
                            if(isFirstLoad){
                                LiveSpeak liveSpeak4=new LiveSpeak();
                                liveSpeak4.setContent("[\"name\":\"系统消息\",\"uid\":\""+"\"]" +"主播回来啦，直播即将恢复");
                                liveSpeak4.setType(0);
                                speakList.add(liveSpeak4);
                                speakAdapter.notifyDataSetChanged();
                                messageListView.setSelection(speakList.size() - 1);
                                image_host_leave.setVisibility(View.GONE);
                            }
                            break;
                        case 14:
                            // Enter response: a background anchor triggers the away notice and the
                            // flag that stops the retry close dialog; channelid is kept for
                            // sharing; roomid is stored and entered through createRoom.
                            JSONObject jsonObject2=(JSONObject) msg.obj;
                            if(jsonObject2!=null){
                                if(jsonObject2.containsKey("background")){
                                    int background=jsonObject2.getInteger("background");
                                    if(background==1){//主播进入后台状态
                                        handler.sendEmptyMessage(12);
                                        isAnchorBackground=true;
                                    }
                                }
                                if(jsonObject2.containsKey("channelid")){
                                    channelid=jsonObject2.getString("channelid");
                                }
                                if(jsonObject2.containsKey("roomid")){
                                    roomid=jsonObject2.getInteger("roomid");
                                    createRoom(roomid);
                                }
                            }
                            break;
                        //直播API流程开始
                        case 100:
                            // Re-login result: starts the live context with the returned signature
                            // when present, then enters the live again, which repeats message 14
                            // and room entry.
                            JSONObject jsonObject=(JSONObject) msg.obj;
                            if(jsonObject!=null&&jsonObject.containsKey("sig")){
                                String sig=jsonObject.getString("sig");//签名
                                TencentLiveManager.getInstance().startTencentLiveContext(GlobalBeans.getSelf().getCurUser().getUid(),sig);
                            }
                            enter(uuid);

                            break;
                    }
                }
            };
        }
        mRequestIdentifierList=new String[MAX_REQUEST_VIEW_COUNT];
        mRequestViewList=new AVView[MAX_REQUEST_VIEW_COUNT];

        PowerManager pm=(PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen-bright wake lock, acquired when the video surface is created and released on
        // close or destroy.
        wakeLock=pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"TAG");
        // Every row key in range must hold a value before the row finders run, since they unbox
        // each one.
        for(int i=0;i<giftlinesCount;i++){
            giftExistLines.put(i,false);
        }
        for(int i=0;i<danmulinesCount;i++){
            danmuExistLines.put(i,false);
        }
    }

    /**
     * Exits the AV room, sends the leave request in the background with the current roomid, stops
     * polling and finishes.
     */
    private void closeLive() {
        onCloseVideo();
        leavelive(roomid);// 离开房间
        threadRunning.set(false);
        finish();
    }

    /**
     * Returns 0 or 1 with equal chance.
     */
    private int getGifRandomDirection(){
        return new Random().nextInt(2);

    }
	/**
	 * Builds a gift row with the sender's avatar and nickname and asks for a free row; with none,
	 * the gift is not shown. It slides in from the left over 500 ms; if the gift id is known
	 * locally, its icon slides in over 200 ms and the "X" count animates, and 1 s after that
	 * animation the row rises by its height while fading over 1 s, then is removed and its row
	 * freed.
	 */
	private void giftAni(final String giftid,int num,String avatar,String nickname) {
        initGiftValidHeightSpace();
		final View giftView= LayoutInflater.from(this).inflate(R.layout.cell_recyclerview_live_gift, null);
        CircleImageView faceIv=(CircleImageView) giftView.findViewById(R.id.faceIv);
        ImageLoader.getInstance().displayImage(avatar, faceIv, GlobalBeans.liveAvatarOpts);
        TextView nicknameTv=(TextView)giftView.findViewById(R.id.nicknameTv);
        nicknameTv.setText(nickname);
		// The row count passed in is the current one, so with the keyboard up only rows 0 and 1
		// are used.
		int verticalMargin=getGiftRandomTopMargin(giftValidHeightSpace,getGiftlinesCount(),giftView);
		if(verticalMargin!=-1){
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin=verticalMargin;
            giftView.setLayoutParams(params);
			giftview.addView(giftView);
			ObjectAnimator animator1=ObjectAnimator.ofFloat(giftView,"translationX",new float[]{-UiTool.getMeasuredWidth(giftView),0}).setDuration(500);
			animator1.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					GiftLocal giftLocal=GiftManager.getGiftByGiftId(giftid);
					if(giftLocal!=null) {
						ImageView giftIv=(ImageView)giftView.findViewById(R.id.giftIv);
                        ImageLoader.getInstance().displayImage("file:///" + GiftManager.getPngLocalPathById(giftid),giftIv, GlobalBeans.noStubOptions);
                        giftIv.setVisibility(View.VISIBLE);
                        ObjectAnimator animator1=ObjectAnimator.ofFloat(giftIv,"translationX",new float[]{-FormatUtil.pixOfDip(94),0});
                        animator1.setDuration(200);
                        animator1.start();
                        StrokeTextView strokeTextView=(StrokeTextView) giftView.findViewById(R.id.giftNumberTv);
                        TextView view=(TextView)giftView.findViewById(R.id.nicknameTv);
                        TextView giftInfoTv=(TextView)giftView.findViewById(R.id.giftInfoTv);
						strokeTextView.setText("X" + num);
                        giftInfoTv.setText("送一个"+giftLocal.getName());
						//讲礼物数X的数量应用在view上
						final Animation txtAni = AnimationUtils.loadAnimation(LivePlayerActivity.this, R.anim.ani_live_giftnum);
						Animation.AnimationListener txtAnimationListener = new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {}
							@Override
							public void onAnimationEnd(Animation animation) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ObjectAnimator animator1= ObjectAnimator.ofFloat(giftView, "translationY", new float[]{0, -UiTool.getMeasuredHeight(giftView)});
                                        ObjectAnimator animator2=ObjectAnimator.ofFloat(giftView,"alpha",new float[]{1f, 0});
                                        AnimatorSet set = new AnimatorSet().setDuration(1000);
                                        set.playTogether(animator1,animator2);
                                        set.addListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                handler.post(new Runnable(){@Override public void run(){
                                                    giftview.removeView(giftView);
                                                }});
                                                // The row comes back from the tag set by
                                                // getGiftRandomTopMargin.
                                                int lineIndex=(Integer) giftView.getTag();
                                                giftExistLines.put(lineIndex,false);
                                            }
                                        });
                                        set.start();
                                    }
                                },1000);

							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						};
						txtAni.setAnimationListener(txtAnimationListener);
                        strokeTextView.startAnimation(txtAni);

					}
				}
			});
			animator1.start();
		}
	}
    /**
     * 点赞动画：进入动画与贝塞尔曲线动画同时播放
     */
    private Animator getAnimator(final View target){
        Animator set=getEnterAnimtor(target);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(set,bezierValueAnimator);
        finalSet.setTarget(target);
        return finalSet;
    }

    /**
     * Heart entry: alpha and both scales go from 0.2 to 1 together over 500 ms at a linear rate.
     */
    private AnimatorSet getEnterAnimtor(final View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    /**
     * 获取曲线
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        //初始化一个BezierEvaluator
        int[] praiseLocation=new int[2];
        praiseIb.getLocationInWindow(praiseLocation);
        int pointStartx=praiseLocation[0]-FormatUtil.pixOfDip(7);
        int pointStarty=praiseLocation[1]-FormatUtil.pixOfDip(36);
        PointF pointStart=new PointF(pointStartx,pointStarty);
        // When a lower bound here is 0 or negative, as with x 300 minus 400, getRangeRandomInt
        // returns that bound unchanged instead of a random value.
        int pointSecx=getRangeRandomInt(praiseLocation[0]-400,praiseLocation[0]+40);
        int pointSecy=getRangeRandomInt(praiseLocation[1]-praiseIb.getHeight()-300,praiseLocation[1]-praiseIb.getHeight()-200);
        PointF pointSec=new PointF(pointSecx,pointSecy);

        int pointThirdx=getRangeRandomInt(praiseLocation[0]-600,praiseLocation[0]+40);
        int pointThirdy=getRangeRandomInt(praiseLocation[1]-praiseIb.getHeight()-500,praiseLocation[1]-praiseIb.getHeight()-400);
        PointF pointThird=new PointF(pointThirdx, pointThirdy);
        BezierEvaluator evaluator = new BezierEvaluator(pointSec, pointThird);

        int pointEndx=getRangeRandomInt(praiseLocation[0]-400,praiseLocation[0]+40);
        int pointEndy=getRangeRandomInt(praiseLocation[1]-praiseIb.getHeight()-700,praiseLocation[1]-praiseIb.getHeight()-600);
        PointF pointEnd=new PointF(pointEndx,pointEndy);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, pointStart, pointEnd);
        animator.addUpdateListener(new BezierUpdateListenerListener(target));
        animator.setTarget(target);
        animator.setDuration(getRangeRandomInt(2000,2500));
        return animator;
    }

    /**
     * Returns min while paused or when either bound is 0 or negative. Otherwise it adds
     * nextInt(max) modulo (max - min + 1): for 200 and 300, nextInt gives 0–299, modulo 101 gives
     * 0–100, so the result falls in 200–300.
     */
    public int getRangeRandomInt(int min, int max) {
        if(mIsPaused)
            return min;
        if(min>0 && max>0) {
            Random random = new Random();
            min=min+random.nextInt(max)%(max-min+1);
        }
        return min;
    }

    /**
     * 设置属性动画监听器
     */
    private class BezierUpdateListenerListener implements ValueAnimator.AnimatorUpdateListener{
        private View mTarget;
        public BezierUpdateListenerListener(View target) {
            mTarget = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            mTarget.setX(pointF.x);
            mTarget.setY(pointF.y);
            mTarget.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * Sets width and height to -1, the MATCH_PARENT value, so the overlay dialog covers the
     * screen.
     */
    private void setDialogFullMode(NotCancelableDialog dialog) {
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = -1;
        wl.height = -1;
        dialog.getWindow().setAttributes(wl);
    }
    /**
     * Adds a 50 dp heart with a random drawable near the bottom-right of the operate panel, flies
     * it, and removes it through the handler when the animation ends.
     */
    private void playPraiseAni(){
        final ImageView imageView= new ImageView(LivePlayerActivity.this);
        imageView.setImageDrawable(randomDrawableCreater.getRandomDrawable());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(FormatUtil.pixOfDip(50),FormatUtil.pixOfDip(50));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, FormatUtil.pixOfDip(2), FormatUtil.pixOfDip(45));
        imageView.setLayoutParams(layoutParams);
        operateRl.addView(imageView);
        Animator animator = getAnimator(imageView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.post(new Runnable(){@Override public void run(){
                    operateRl.removeView(imageView);
                }});
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX=motionEvent.getX();
                    Message message=handler.obtainMessage();
                    message.what=6;
                    message.arg1=1;
                    handler.sendMessage(message);
                    zan(roomid,1);
                    KeyboardUtil.hideKeyboard(rootView);

                break;
            case MotionEvent.ACTION_UP:
                if(motionEvent.getX()-startX>150){
                    viewFlipper.setInAnimation(this,R.anim.ani_live_in_leftright);
                    viewFlipper.setOutAnimation(this,R.anim.ani_live_out_leftright);
                    if(viewFlipper.getCurrentView()!=noOperateRl){
                        viewFlipper.showPrevious();
                    }
                }else if(150<startX-motionEvent.getX()){
                    viewFlipper.setInAnimation(this,R.anim.ani_live_in_rightleft);
                    viewFlipper.setOutAnimation(this,R.anim.ani_live_out_rightleft);
                    if(viewFlipper.getCurrentView()!=operateRl){
                        viewFlipper.showNext();
                    }
                }
                break;
        }
        return true;
    }
    /**
     * Sends only when the text still has content after removing runs of two or more newlines, but
     * sends the text as typed. Barrage mode sends type 2 and plain chat type 1; the field is
     * cleared at once, before the server answers.
     */
    private void sendMsg(EditText messageEt,ToggleButton danmuTb){
        if(!StringUtil.isEmpty(messageEt.getText().toString().replaceAll("\\n{2,}",""))){
            boolean danmu=danmuTb.isChecked();
            livechat(roomid,danmu?2:1,messageEt.getText().toString());
            messageEt.setText("");
        }
    }
    /**
     * Opens the info dialog for a user with the anchor's uuid as the live id; destuuid must parse
     * as an int. Its callbacks report the user with empty content, open a private chat after
     * getting or creating the session, follow within this room, or open the user's home page.
     */
    private void showUserInfoDialog(final String destuuid){
        UserInformationDialog userInformationDialog = new UserInformationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("uuid", Integer.parseInt(destuuid));
        bundle.putString("liveid", uuid);
        userInformationDialog.setArguments(bundle);
        userInformationDialog.setHandleUserInfo(new UserInformationDialog.HandleUserInfo() {
            @Override
            public void onReport(int uuid) {
                final LiveReportDlg reportDlg = new LiveReportDlg();
                reportDlg.setOnReportListener(new LiveReportDlg.OnReportListener() {
                    @Override
                    public void onReport() {
                        String content = "";
                        LivePlayerActivity.this.report(destuuid, content);
                    }

                    @Override
                    public void onShielding() {
                    }
                });
                reportDlg.show(getSupportFragmentManager(), "report");
            }

            @Override
            public void onPm(int touid, String nick, int face) {
                ChatSessionBean bean= GlobalBeans.getSelf().getSessionManager().getOrCreateChatBean(touid, nick, String.valueOf(face));
                Bundle bundle = new Bundle();
                bundle.putInt("uid", touid);
                bundle.putString("nickname", nick);
                bundle.putInt("otherface", face);
                ActivitySwitcher.startFragment(LivePlayerActivity.this, MessageFrg.class, bundle);
            }

            @Override
            public void onFollow(int destuuid, int follow) {
                LivePlayerActivity.this.follow(roomid, String.valueOf(destuuid), follow);
            }

            @Override
            public void onHomepage(int destuid, String nick) {
                Bundle b=new Bundle();
                b.putInt("user_uuid",destuid);
                ActivitySwitcher.startFragment(LivePlayerActivity.this, UserZoneFrg.class,b);
            }
        });
        userInformationDialog.show(getSupportFragmentManager(),"userInformationDialog");
    }
    /**
     * 直播的所有http请求
     */
    private void enter(final String destuuid){
        CBAsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.enterlive(destuuid);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        Message message=handler.obtainMessage();
                        message.what=14;
                        message.obj=result.object;
                        handler.sendMessage(message);
                    }else{
                        Message message=handler.obtainMessage();
                        message.what=-1;
                        message.obj=result.result_msg;
                        handler.sendMessage(message);
                    }
                }

            }
        });
    }
    /**
     * Reports praise to the server; success posts message 0, which only logs, and failures are
     * silent.
     */
    private void zan(final int roomid,final int num){
        CBAsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.zanlive(roomid,num);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        handler.sendEmptyMessage(0);
                    }
                }

            }
        });
    }
    /**
     * Tells the server the viewer left; the result is only logged, and closeLive has already
     * finished the activity by then.
     */
    private void leavelive(final int roomid){
        CBAsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.leavelive(roomid);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        Log.i(TAG,"离开房间"+roomid);
                    }
                }

            }
        });
    }
    /**
     * Sends a gift to the target id given in uuid, which here shadows the anchor field. Success
     * posts message 1; any server error is reported as message -1 with arg1 GOLD_NOTENOUGH, which
     * leads to the charge prompt.
     */
    private void giveGift(final String giftid,final int num,final String uuid, final int money,final String giftName){
        CBAsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.givelivegift(roomid,giftid,num,uuid,money,giftName);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        handler.sendEmptyMessage(1);
                    }else{
                        Message message=handler.obtainMessage();
                        message.obj=result.result_msg;
                        message.what=-1;
                        message.arg1=GOLD_NOTENOUGH;
                        handler.sendMessage(message);
                    }
                }

            }
        });
    }
    /**
     * Sends a chat or barrage line; success posts message 2, a server error posts message -1 with
     * the server's text.
     */
    private void livechat(final int roomid,final int type,final String content){
        CBAsyncExecutor.doInBackground(new Runnable() {
            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.livechat(roomid,type,content);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        handler.sendEmptyMessage(2);
                    }else{
                        Message message=handler.obtainMessage();
                        message.obj=result.result_msg;
                        message.what=-1;
                        message.arg1=-1;
                        handler.sendMessage(message);
                    }
                }

            }
        });
    }
    /**
     * Follows or unfollows the user; success posts message 3, which only logs.
     */
    private void follow(final int roomid,final String destuuid,final int follow){
        CBAsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.followinglive(roomid,destuuid,follow);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        Message message=handler.obtainMessage();
                        message.what=3;
                        message.obj=result.object;
                        handler.sendMessage(message);
                    }
                }

            }
        });
    }
    /**
     * Sends a report; success posts message 9, which shows the confirmation toast.
     */
    private void report(final String destuuid,final String content){
        CBAsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.report(destuuid,content);
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null) {
                    if (result.result_errno == 0) {
                        handler.sendEmptyMessage(9);
                    }
                }

            }
        });
    }
    /**
     * 腾讯直播：进入房间
     */
    private void createRoom(int roomid){
        if(TencentLiveUtil.isNetworkAvailable(this)){
            if (roomid != 0) {
                mQavsdkControl.enterRoom(roomid);
            }

        }else{
            ToastUtil.show("网络无连接，请检查网络");
        }
    }
    /**
     * Logs in to the live service in the background; a successful non-null response is stored on
     * the application object and posted as message 100 to start the context and re-enter.
     */
    private void loginJcLive(){
        CBAsyncExecutor.doInBackground(new Runnable() {

            @Override
            public void run() {

                CBResult result = null;
                try {
                    result = CBHttpRequest.loginjcLive(GlobalBeans.getSelf().getCurUser().getUid());
                } catch (Exception e) {
                    Log.e(TAG, "-----Exception-----" + e.getMessage());
                }

                if (result != null ) {
                    if(result.result_errno == 0) {
                        JSONObject jsonObject=result.object;
                        if(jsonObject!=null){
                            HoneyApp.getInstance().setTencentLiveJson(jsonObject);
                            Message message=handler.obtainMessage();
                            message.what=100;
                            message.obj=jsonObject;
                            handler.sendMessage(message);
                        }
                    }
                }

            }
        });
    }
}
