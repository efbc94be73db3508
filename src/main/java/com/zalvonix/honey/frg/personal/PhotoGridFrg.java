/*
 * Shows a user's photo album as a pull-to-refresh grid, and for the signed-in user's own album it
 * allows uploading and deleting photos. onCreate decides whose album it is, onCreateView builds
 * the grid inside mLl_parent, and onViewCreated fetches page 1. Fetches and deletions run on a
 * background executor and report back through handler on the main thread. The handler keeps all
 * (Photo objects) and photos (their URLs) in step, so index i means the same photo in both lists.
 * Delete mode starts in prepareDeleteImage, item clicks toggle photos into deleteList, delete
 * confirms and sends one request per photo, and resume ends the mode.
 */
package com.zalvonix.honey.frg.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvonix.honey.AppHttpRequest;
import com.zalvonix.honey.AsyncExecutor;
import com.zalvonix.honey.Result;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.adapter.PhotoGridViewAdapter;
import com.zalvonix.honey.bean.Photo;
import com.zalvonix.honey.bean.UserInfo;
import com.zalvonix.honey.bean.Video;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.EventCenter;
import com.zalvonix.honey.dialog.ActionSheetDlg;
import com.zalvonix.honey.dialog.ConfirmDialog;
import com.zalvonix.honey.dialog.PictureShowDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.loader.SetPrivacyLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.base.InBody;
import com.zalvonix.honey.refresh.PullToRefreshBase;
import com.zalvonix.honey.refresh.PullToRefreshGridView;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.ToastUtil;
import com.mellabex.baby.HandlerUtil;
import com.branero.app.baby.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**个人信息--相册
 *
 */
public class PhotoGridFrg extends TitleFragment
        implements NaviRightDecorator, AdapterView.OnItemClickListener {
    /**
     * The generated view binder fills these fields. The top button stays hidden until the grid is
     * scrolled far enough down.
     */
    @Bind(R.id.top)
    CircleImageView topImage;
    @Bind(R.id.frg_photo_delete)
    RelativeLayout deleteButton;
    @Bind(R.id.number_delete)
    TextView numberDelete;
    @Bind(R.id.new_ll_parent)
    LinearLayout mLl_parent;

    /**
     * Order matters: didSelect maps position 0 to upload and position 1 to delete.
     */
    private static String[] menuItems1 = new String[]{"上传", "删除"};
    private static String[] menuItems2 = new String[]{"上传", "删除"};

    private GridView grid_demeanour;
    private UserInfo userInfo;
    private PhotoGridViewAdapter viewAdapter;
    private TextView rightTop;

    /**
     * True when the album belongs to curUser. Only then is the manage button shown and the private
     * marker allowed in the adapter.
     */
    private Boolean isCur = true;
    /**
     * Must stay parallel to photos, because onItemClick uses the grid position to index this list.
     */
    private ArrayList<Photo> all = new ArrayList<>();

    /**
     * Maps a grid position to its selection state in delete mode. An absent or false entry means
     * not selected. resume clears it.
     */
    private HashMap<Integer, Boolean> indexMap = new HashMap<>();

    /**
     * The last page requested, starting at 1. The handler lowers it again when that page fails to
     * load.
     */
    int  page= 1;
    ArrayList<String> photos = new ArrayList<>();
    private PullToRefreshGridView mPullGridView;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PictureShowDlg showDlg;
    /**
     * Null until delete mode is first entered, which is why delete checks for null.
     */
    private ArrayList<Photo> deleteList;
    private int userUid;
    private long lastclicktime;
    /**
     * True after a pull-down and false after a pull-up. It decides which refresh indicator gets
     * completed.
     */
    boolean isLoad=true;
    @Override
    public int getTitleId() {
        return R.string.info_photo;
    }

    @Override
    public void decorRightTxtBtn(TextView btnTxt) {
        // showManageBtn returns early while this is null, so the manage button appears only if
        // this runs before onCreateView.
        rightTop = btnTxt;
    }

    @Override
    public void decorRightTxtBtn2(TextView btntxt2) {
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When base_info parses to another user, that user's album is shown read-only. Otherwise
        // the current user's own album is shown.
        String jsonStr = getArguments().getString("base_info");
        // If parsing yields null, or the uid matches curUser, the else branch falls back to the
        // current user's own info.
        userInfo = JSON.parseObject(jsonStr, UserInfo.class);
        if (userInfo != null && userInfo.getUid() != curUser.getUid()){
            userUid = userInfo.getUid();
            isCur = false;
        }else {
            userInfo = curUser.getUserInfo();
            userUid = curUser.getUid();
            isCur = true;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_photo_list, container, false);
        ButterKnife.bind(this, rootView);
        setTopTitle();
        if (isCur){
            showManageBtn();
        }
        // Must run before initUi and init, because both use the grid view it creates.
        setUpGridLayout();
        initUi();
        init();
        // Created once per view and reused by onItemClick for every photo tap.
        showDlg =  new PictureShowDlg();
        showDlg.setActivity(getActivity());

        return  rootView;
    }

    /**
     * 更新上拉/下拉--时间
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        mPullGridView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label, but setLastUpdateTime always passes the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * 初始化Gridview布局
     */
    private void setUpGridLayout() {
        topImage.setVisibility(View.INVISIBLE);
        // The pull-to-refresh grid is created in code and added to mLl_parent rather than inflated
        // from the layout.
        mPullGridView = new PullToRefreshGridView(this.getActivity());
        mLl_parent.addView(mPullGridView);
        // Pull-up loading is on and auto-loading at the scroll end is off, so later pages load
        // only on an explicit pull-up.
        mPullGridView.setPullLoadEnabled(true);
        mPullGridView.setScrollLoadEnabled(false);  //是否能滑动到底部再加载数据
        grid_demeanour = mPullGridView.getRefreshableView();
        grid_demeanour.setSelector(R.color.touming);
        grid_demeanour.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // firstVisibleItem is the adapter index of the top-left visible cell. At 16 or
                // more the jump-to-top button shows, and at 15 or less it hides again.
                if (firstVisibleItem>15){   //图片多少个数才需要跳到顶部
                    topImage.setVisibility(View.VISIBLE);
                }else{
                    topImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        grid_demeanour.setOnItemClickListener(this);
    }

    private void initUi() {
        mPullGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down restarts from page 1. The handler clears both lists once a non-empty
                // page 1 arrives.
                setLastUpdateTime();
                isLoad =true;
                page = 1;
                loadPhotoList(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // page is raised before the request, so a failed request can roll it back. For
                // example, if page 3 fails, page returns to 2 and the next pull-up asks for 3
                // again.
                page++;
                loadPhotoList(page);
                // This is set after the request starts, but it still applies: the handler runs on
                // this same main thread and only after this callback returns.
                isLoad=false;
                setLastUpdateTime();
            }
        });
        setLastUpdateTime();
    }
    /**
     * 设置顶部标题
     */
    private void setTopTitle() {
        // Another user's album is titled with that user's nickname.
        if (isCur) {
            act.setNaviTitle("我的照片");
        } else {
            act.setNaviTitle(userInfo.getNickname() + "的照片");
        }

    }

    void init() {
        // An adapter kept from an earlier view is reattached instead of being built again over
        // photos.
        if (viewAdapter != null) {
            grid_demeanour.setAdapter(viewAdapter);
        } else {

            viewAdapter = new PhotoGridViewAdapter(act, photos);
            grid_demeanour.setAdapter(viewAdapter);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is fetched only once the view exists, because the handler updates views
        // when the result arrives.
        loadPhotoList(page);
    }

    @OnClick(R.id.top)
    void goTop() {
        grid_demeanour.smoothScrollToPosition(0);
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {
    }

    private boolean isPrivate() {
        // "0" means private, matching the value stored when the album is made private in
        // toggleEncryptionImg.
        return  "0".equals(userInfo.getPhotoPrivilege());
    }

    //管理按钮
    private void showManageBtn() {
        if (rightTop == null) {return;}
        rightTop.setText(R.string.manage);
        rightTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button also cancels: while the delete panel is visible it leaves delete
                // mode instead of opening the menu.
                if (deleteButton.getVisibility() == View.VISIBLE) {
                    resume();
                } else {
                    List<String> items = Arrays.asList(menuItems1);
                    ActionSheetDlg dlg = new ActionSheetDlg();
                    dlg.setActivity(getActivity());
                    dlg.setActions(items).setDelegate(new ActionSheetDlg.ActionDelegate() {
                        @Override
                        public void didSelect(int pos) {
                            switch (pos){
                                case 0://上传
                                    uploadImg();
                                    break;
                                case 1://删除
                                    prepareDeleteImage();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show(getFragmentManager(), "photoGridMenuDlg");
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // 117 is the request code used in uploadImg. Both lists are cleared and the first page
        // is loaded again.
        if(resultCode == Activity.RESULT_OK&&requestCode==117){
            // Both lists are emptied and the grid refreshed before the reload, so stale thumbnails
            // are not shown while page 1 loads.
            all.clear();
            photos.clear();
            viewAdapter.notifyDataSetChanged();
            page = 1;
            loadPhotoList(page);
            evtPhotoEdited();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void evtPhotoEdited() {
        // Sent through the shared event center after uploads and deletions, so other listeners can
        // react to album changes.
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_PHOTO_EDITED);
    }

    /**
     * 结束下拉／上啦标志位
     */
    @Override
    public void onResume() {
        super.onResume();
        // On every resume this stops the refresh indicator that matches the last gesture.
        if(isLoad){
            mPullGridView.onPullDownRefreshComplete();
        }else{
            mPullGridView.onPullUpRefreshComplete();
        }
    }

    private void loadPhotoList(final int pageNum) {
        AsyncExecutor.doInBackground( new Runnable() {
            @Override
            public void run() {
                try {
                    // For the user's own album, userInfo was copied from curUser in onCreate, so
                    // this uid is the owner's uid in both cases.
                    Result result = AppHttpRequest.photoList(userInfo.getUid(), pageNum);
                    if (result != null) {
                        // Only a result with status 200 is posted, as message 0. On other results
                        // or exceptions message -1 is posted with the requested page.
                        if (result.result_errno == 200) {
                            // The handler's case 0 casts msg.obj, which carries result.object, to
                            // a JSONObject.
                            HandlerUtil.sendMessage(handler, 0, 0, 0, result.object);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // arg1 carries the page number, so the handler can roll back page only if this is
                // still the latest page.
                handler.obtainMessage(-1, pageNum, 0).sendToTarget();
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImg() {
        // The request code 117 is what onActivityResult matches to trigger a reload.
        ActivitySwitcher.startFrgForResult(act, PublishPhotoFrg.class, 117);
    }

    /**
     * 删除图片--1
     */
    private void prepareDeleteImage() {
        // A fresh selection list is made each time delete mode is entered.
        deleteList = new ArrayList<>();
        deleteButton.setVisibility(View.VISIBLE);
        rightTop.setText(R.string.cancel);
        // While the adapter is editable, onItemClick toggles the selection instead of opening the
        // picture viewer.
        viewAdapter.setEditable(true);
    }

    /**
     * 恢复情景
     */
    private void resume() {
        // Expects deleteList to exist, that is, prepareDeleteImage has already run. It returns the
        // count, the panel, the button text and both selection structures to their idle state.
        numberDelete.setText("(0)");
        deleteButton.setVisibility(View.INVISIBLE);
        rightTop.setText(R.string.manage);
        viewAdapter.resume();
        deleteList.clear();
        indexMap.clear();
        viewAdapter.setEditable(false);
    }

    /**
     * 点击删除--2
     */
    @OnClick(R.id.frg_photo_delete)
    public void delete() {
        // With nothing selected, a toast is shown and no confirm dialog opens.
        if (deleteList == null || deleteList.size() == 0 ){
            ToastUtil.show("没有图片被选中");
            return;
        }
        ConfirmDialog dlg = new ConfirmDialog();
        dlg.setActivity(getActivity());
        dlg.setDesc("您确定要删除吗").setSureListener(new ConfirmDialog.SureListener() {
            @Override
            public void onSure() {
                // Starts the deletion chain at the first selected photo.
                postDeleteImg(0);
            }
        }).setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancel() {
                // Cancelling also leaves delete mode and drops the whole selection.
                resume();
            }
        }).show(getFragmentManager(), "confirmDialog");
    }

    /**
     * 是否公开
     *
     * 1为开启详情
     */
    private int isOpen(String list){
        // Reads the open flag of the first entry in the JSON array. An empty array gives 1.
        List<Video> videoList = (List<Video>) JSON.parseArray(list, Video.class);

        if (videoList.size() > 0) {
            return videoList.get(0).getOpen();
        } else {

        return  1;
        }
    }
    /**
     * 视图切换到隐私或者公开图片
     */
    private void toggleEncryptionImg() {
        SetPrivacyLoader loader = new SetPrivacyLoader();
        // When the flag is 0 the album is made open, otherwise it is made private. Each success
        // updates the local privilege string to match.
        if (isOpen(userInfo.getPhotos()) == 0){
            loader.setPhotoOpen(new AbsLoader.RespReactor() {
                @Override
                public void succeed(InBody body) {
                    ToastUtil.show("相册已经公开");
                    userInfo.setPhotoPrivilege("1");
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        }else {
            loader.setPhotoPrivate(new AbsLoader.RespReactor() {

                @Override
                public void succeed(InBody body) {
                    ToastUtil.show("相册已经设为私有");
                    userInfo.setPhotoPrivilege("0");
                }

                @Override
                public void failed(String code, String reason) {
                    ToastUtil.show(reason);
                }
            });
        }
    }

    /**
     * 删除单张图片
     */
    private void postDeleteImg(final int position){
        // Each successful delete starts the next index. Once the index passes the end, message 2
        // finishes up. A failed delete stops the chain and posts message 2 with the failed index.
        if (null != deleteList) {
            // Example with 3 selected: indices 0, 1 and 2 succeed, then the call with index 3
            // sends message 2 with arg1 left at 0, so the handler takes the success path.
            if(position >= deleteList.size()){
                HandlerUtil.sendEmptyMessage(handler, 2);
            }else{
                AsyncExecutor.doInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Result result = AppHttpRequest.setphoto(deleteList.get(position).getId(), 99);
                            if (result != null && result.result_errno == 200) {
                                Log.e("照片","删除成功");
                                // The next call is made from the background thread and schedules
                                // its own background task, so the requests run one at a time in
                                // list order.
                                postDeleteImg(position + 1);
                            }else{
                                Log.e("照片","删除失败");
                                // arg1 = 1 marks a failure and arg2 holds the index of the photo
                                // that failed.
                                handler.obtainMessage(2, 1, position).sendToTarget();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.obtainMessage(2, 1, position).sendToTarget();
                        }

                    }
                });
            }

        }
    }

    /**
     * Runs on the main thread. Message 0 carries a page of photos, 2 means the selected deletions
     * have ended, and -1 completes the refresh indicator and rolls back a failed page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if(isLoad){
                        mPullGridView.onPullDownRefreshComplete();
                    }else{
                        mPullGridView.onPullUpRefreshComplete();
                    }
                    // arg1 > 1 means page 1 is never rolled back. The equality check skips the
                    // rollback if a newer request has already moved page.
                    if (msg.arg1 > 1 && msg.arg1 == page) {
                        page--;
                    }
                    break;
                case 0:
                    if(isLoad){
                        mPullGridView.onPullDownRefreshComplete();
                    }else{
                        mPullGridView.onPullUpRefreshComplete();
                    }
                    // This is the status-200 payload. A missing or null info array leaves the grid
                    // unchanged.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.containsKey("info")) {
                        JSONArray array = jsonObject.getJSONArray("info");
                        if (array != null) {
                            if (array.size() > 0) {
                                // A non-empty page 1 replaces the list. An empty page 1 keeps the
                                // items already shown.
                                if(page==1) {
                                    if (all != null) {
                                        all.clear();
                                        photos.clear();
                                        viewAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Each Photo is appended to all and its URL to photos in the same
                                // order, which keeps the two lists' indexes aligned.
                                ArrayList<Photo> temp = (ArrayList<Photo>) JSON.parseArray(array.toJSONString(), Photo.class);
                                all.addAll(temp);
                                for (Photo p : temp) {
                                    photos.add(p.getUrl());
                                }
                                if(all.size()<=0){
                                    mPullGridView.setHasMoreData(false);
                                }else{
                                    // The private marker shows only on the user's own album, and
                                    // only when the first photo's open flag is 1.
                                    viewAdapter.setShowPriv(isCur && all.get(0).getOpen() == 1);
                                }
                                viewAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                mPullGridView.setHasMoreData(false);
                            }
                        }
                    }
                    break;

                  case 2:
                      // Example: with 4 selected and index 2 failing, subList(2, 4) is cleared.
                      // That leaves the first two photos, which the loop then removes from the
                      // grid.
                      if (msg.arg1 == 1) {
                          // Keep only the photos deleted before the failed one.
                          deleteList.subList(msg.arg2, deleteList.size()).clear();
                          ToastUtil.show("删除失败");
                      }

                      for (Photo photo : deleteList) {
                          // Removes the URL from photos and the Photo object from all, taking the
                          // first match in each list.
                          photos.remove(photo.getUrl());
                          all.remove(photo);
                      }
                      viewAdapter.notifyDataSetChanged();
                      numberDelete.setText("(0)");
                      deleteList.clear();
                      // Leaves delete mode after the removed photos are gone from both lists.
                      resume();
                      evtPhotoEdited();
                      break;

                  default:
                      break;
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //非管理图片状态（编辑不可用状态）
        if (!viewAdapter.isEditable()) {
            // The viewer gets the full URL list and the tapped position, so it can start at that
            // photo and page through the rest.
            showDlg.setImageUrls(photos);
            showDlg.setInitPos(position);
            showDlg.show(getFragmentManager(), "PicShowDlg");
        }else{
            // This is the check icon inside the tapped cell, switched here to match the new
            // selection state.
            ImageView imageView = (ImageView) view.findViewById(R.id.grid_image_deletion);
            // A position marked true is deselected; otherwise it becomes selected. all is indexed
            // by grid position, which relies on it staying parallel to photos.
            if (indexMap.get(position) != null && indexMap.get(position)){
                deleteList.remove(all.get(position));
                imageView.setImageResource(R.mipmap.post_photo_choise_not);
                indexMap.put(position,false);
            } else {
                indexMap.put(position,true);
                deleteList.add(all.get(position));
                imageView.setImageResource(R.mipmap.post_photo_choise_icon);
            }

            // The count label always shows the current selection size, including (0) when it is
            // empty.
            if (ListUtil.isEmpty(deleteList)){
                numberDelete.setText("("+0+")");
            } else {
                numberDelete.setText("("+deleteList.size()+")");
            }
        }
    }

}
