/*
 * Shows nearby users as avatar markers on an AMap 2D map, and starts a battle when the marker of a
 * single user is tapped. When a camera move finishes, onCameraChangeFinish compares the new zoom
 * and target with the stored zoom and lastTarget. It then regroups the cached heads, adds only
 * heads not yet shown, or fetches the visible bounds again through reload. Regrouping in collect
 * sorts heads into a grid over the visible region and draws one marker per cell. drawMarker loads
 * each avatar asynchronously, crops it to a circle and attaches the head list to the marker.
 * curHeads, zoom, lastTarget and markerGeneration are shared by these paths, and each aMap.clear()
 * is paired with a markerGeneration increment so that late image callbacks are discarded.
 */
package com.zalvonix.honey.frg.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.zalvonix.honey.actlink.NaviRightDecorator;
import com.zalvonix.honey.bean.MapUserHead;
import com.zalvonix.honey.biz.ActivitySwitcher;
import com.zalvonix.honey.biz.Locator;
import com.zalvonix.honey.biz.MapPointsFetcher;
import com.zalvonix.honey.dialog.CombatDlg;
import com.zalvonix.honey.dialog.CombatResultDlg;
import com.zalvonix.honey.dialog.MapVSDlg;
import com.zalvonix.honey.frg.TitleFragment;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListUtil;
import com.mellabex.baby.PictureDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.branero.app.baby.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fragment itself listens for camera changes and marker clicks, and it supplies the title's
 * right-hand buttons through NaviRightDecorator.
 */
public class MapFrg extends TitleFragment implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, NaviRightDecorator {

    private static final Logger LOG = LoggerFactory.getLogger(MapFrg.class);

    @Bind(R.id.on_battle_map_view)
    MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private MapVSDlg mapVSDlg;
    /**
     * Read once when the fragment is constructed; when it is null the map is not centered on the
     * user and no own-location marker is drawn.
     */
    final Locator.Coordinate2D coor = Locator.getCoordinate();

    /**
     * Number of low bits reserved for the latitude cell index inside a grid tag built in collect.
     */
    final int BITS = 13;
    /**
     * Highest zoom level, handled specially: at this level heads are drawn one per marker instead
     * of being grouped.
     */
    private static final int ZOOM_MAX = 19;

    /**
     * Zoom level the current grouping was built for; onCameraChangeFinish measures every new zoom
     * against it, and it is not updated on every move.
     */
    private float zoom = 12f;

    //经度、纬度分为几等份
    private int divideX = 6;
    /**
     * Together with divideX this cuts the visible region into 6 columns by 10 rows, giving 60 grid
     * cells.
     */
    private int divideY = 10;

    /**
     * Camera target recorded after each fetch; if it is still inside the visible region after a
     * move, the move is treated as a small pan.
     */
    private LatLng lastTarget;

    private MediaPlayer mediaPlayer = new MediaPlayer();
    private MapPointsFetcher mapPointsFetcher;
    /**
     * Heads known to be on the map; on a first load or a regrouping reload it becomes the fetched
     * list itself, and otherwise it grows through addHeadsIfNotExist.
     */
    private List<MapUserHead> curHeads;
    private int markerGeneration;  // 每次清除地图时递增

    private CombatDlg combatDlg;  // 开始对战对话框
    private CombatResultDlg combatResultDlg;  // 对战结束result dialog

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // A missing map_zoom_value argument keeps the default of 12.
            zoom = getArguments().getFloat("map_zoom_value", zoom);
        }
    }

    @Override
    public int getTitleId() {
        return R.string.battle_on_map;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_map, container, false);
        ButterKnife.bind(this, rootView);
        // The MapView receives the fragment's saved state here, and the lifecycle methods below
        // forward onSaveInstanceState, onPause, onResume and onDestroy to it in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();// 初始化地图控制器对象
        setUpMap();

        return rootView;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.alpha(0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.strokeColor(Color.alpha(0));
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.map_my_location_img));

        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // The camera starts at the level held in the zoom field, so the first onCameraChangeFinish
        // compares against the level the camera actually shows.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

        if(coor != null){  // 设置中心点为当前用户位置
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(coor.latitude, coor.longitude)));
        }

        // Registering this fragment sends each finished camera move to onCameraChangeFinish and
        // each marker tap to onMarkerClick.
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The player is released only here; onMarkerClick only calls stop on it while the fragment
        // is alive.
        mediaPlayer.release();
    }

    /**
     * Intermediate camera updates are ignored; all the work happens once the move ends, in
     * onCameraChangeFinish.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Merges fetched heads into curHeads and returns only the ones not already present, so the
     * caller never draws a head twice. When curHeads is empty it adopts the given list itself and
     * returns all of it; when heads is empty it returns a new empty list. Presence is decided by
     * List.contains, that is by MapUserHead.equals, and curHeads is modified in place.
     */
    private List<MapUserHead> addHeadsIfNotExist(final  List<MapUserHead> heads) {
        List<MapUserHead> newHeads = new ArrayList<>();
        if(ListUtil.isEmpty(curHeads)){
            curHeads = heads;
            newHeads = heads;
        }else if(ListUtil.isEmpty(heads)){
            // heads 为空，啥也不干
        }else {
            // 把不存在的添加到 curHeads中
            for(MapUserHead head : heads){
                if(!curHeads.contains(head)){
                    curHeads.add(head);
                    newHeads.add(head);
                }
            }
        }
        return newHeads;
    }

    /**
     * 1)首次进入，重新加载地图点后全画
     * 2) 放大，只加新显示的点（eq. 内容：地图点、数学提问等，一切所有可与用户交互的东西）；缩小，重新画所有点
     * 3)上次视野不包括这次的，即 新区域，则加载所有地图点
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if(ListUtil.isEmpty(curHeads)){  // 首次进入，重新加载地图点后全画
            reload(true);
        }else if(cameraPosition.zoom > zoom){  // 放大，只加新显示的点
            if(cameraPosition.zoom == ZOOM_MAX){  // 由于 缩小到20层时就弹到19层，这时其实缩小了，所以要全画地图点
                aMap.clear();
                markerGeneration++;
                addNewHeads(curHeads);
                zoom = cameraPosition.zoom;
            }else if(cameraPosition.zoom - zoom >= 2){  // 若：一下子放大2层以上，那么重新组合所有地图点。
                reCombine();
                zoom = cameraPosition.zoom;
            }
        }else if(cameraPosition.zoom < zoom){  // 缩小，重新画所有点
            // A zoom-out of two or more levels, such as 14 to 11, refetches and regroups; a
            // one-level zoom-out, such as 14 to 13, refetches but only adds unseen heads and
            // leaves zoom unchanged.
            reload(zoom - cameraPosition.zoom >= 2);
        }else if(cameraPosition.zoom == ZOOM_MAX){
            reload(false);
        }else if(lastTarget != null && aMap.getProjection().getVisibleRegion().latLngBounds.contains(lastTarget)){
            reload(false);
        }else {
            reload(true);
        }
    }

    /**
     * 重新加载地图点
     * @param reCombine 是否要重新组合点
     */
    private void reload(final boolean reCombine) {
        // Only one fetch runs at a time: calls made while a fetcher is pending are dropped, and
        // the callback clears the field so the next call can start one. The bounds are captured
        // now, so the result covers the region visible at call time, not when it arrives.
        if (mapPointsFetcher == null) {

            LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;

            mapPointsFetcher = new MapPointsFetcher(getActivity(), curUser.getUid(), new MapPointsFetcher.MapSearchListener() {
                @Override
                public void onResult(List<MapUserHead> items) {
                    mapPointsFetcher = null;   // reset mapPointsFetcher
                    if(reCombine){
                        // Regrouping replaces curHeads with the fetched list, redraws it as a
                        // grid, and then records the current camera zoom as the new reference.
                        curHeads = items;
                        reCombine();

                        zoom = aMap.getCameraPosition().zoom;
                    }else {
                        // Without regrouping nothing is cleared: only heads not yet in curHeads
                        // get individual markers, and zoom keeps its old value.
                        List<MapUserHead> newHeads = addHeadsIfNotExist(items);
                        addNewHeads(newHeads);
                    }
                    lastTarget = aMap.getCameraPosition().target;
                }
            }).searchByBounds(latLngBounds);
        }
    }

    /**
     * Regroups the cached heads over the currently visible region, and does nothing when there are
     * none.
     */
    private void reCombine() {
        if(!ListUtil.isEmpty(curHeads)){
            LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
            collect(latLngBounds, curHeads);
        }
    }

    /**
     * 将地图范围分组,把数据聚合起来
     */
    private void collect(LatLngBounds bounds, List<MapUserHead> list) {
        if(act.isDisable()){
            return;
        }

        int width,height;
        //经纬度左边起始点
        double X,Y;
        double perX,perY;
        // At the maximum zoom every head gets its own marker, and the map is not cleared first.
        if(aMap.getCameraPosition().zoom == ZOOM_MAX){
            for (MapUserHead item : list){
                drawOneMarker(item);
            }
        }else {
            WindowManager wm = act.getWindowManager();

            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();

            // The southwest corner is the grid origin; each cell spans one sixth of the visible
            // longitude and one tenth of the visible latitude.
            X = bounds.southwest.longitude;
            perX = (bounds.northeast.longitude - X)/divideX;

            Y = bounds.southwest.latitude;
            perY = (bounds.northeast.latitude - Y)/divideY;

            HashMap<Integer, ArrayList<MapUserHead>> hashMap = new HashMap<Integer, ArrayList<MapUserHead>>();
            for(MapUserHead item : list){
                double x = (item.getLatlon().getLongitude() - X);
                double y = (item.getLatlon().getLatitude() - Y);

                // Cell indices come from truncating the offset divided by the cell size; for
                // example, with perX at 0.01 and an offset of 0.025 degrees, the column is 2.
                int lon = (int) (x/perX);
                int lat = (int) (y/perY);

                // The column is shifted above the 13 low bits and the row is masked into them, so
                // column 2 and row 5 give (2 << 13) | 5 = 16389; heads with equal tags share one
                // marker.
                int tag = lon << BITS | (lat & ((1 << BITS) - 1));
                item.setTag(tag);
                if(!hashMap.containsKey(tag)){
                    ArrayList<MapUserHead> temp = new ArrayList<MapUserHead>();
                    temp.add(item);
                    hashMap.put(tag, temp);
                }else {
                    ArrayList<MapUserHead> temp = hashMap.get(tag);
                    temp.add(item);
                }
            }

            Set<Map.Entry<Integer, ArrayList<MapUserHead>>> set = hashMap.entrySet();
            Iterator<Map.Entry<Integer, ArrayList<MapUserHead>>> iterator = set.iterator();
            // Clearing and bumping markerGeneration together makes avatar loads started before
            // this point discard their results instead of drawing onto the regrouped map.
            aMap.clear();
            markerGeneration++;
            // The own-location marker is added again after every clear and has no object set, so
            // onMarkerClick sees a null list for it.
            if(coor != null){  // 当前用户位置
                MarkerOptions markerOption = new MarkerOptions()
                        .anchor(0.5f, 0.8f)
                        .position(new LatLng(coor.latitude, coor.longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_my_location_img));
                aMap.addMarker(markerOption);
            }
            while (iterator.hasNext()) {
                Map.Entry<Integer, ArrayList<MapUserHead>> entry = iterator
                        .next();
                final ArrayList<MapUserHead> value = entry.getValue();
                // Each group is sorted in MapUserHead's natural order, and its first head supplies
                // the marker position and the stroke color.
                Collections.sort(value);
                MapUserHead item = value.get(0);
                double lat = item.getLatlon().getLatitude();
                double lng = item.getLatlon().getLongitude();

                LatLng position = new LatLng(lat, lng);
                drawMarker(position, value, item.getStrokeColor());
            }
        }
    }

    private void addNewHeads(final List<MapUserHead> heads) {
        for(MapUserHead item : heads){
            drawOneMarker(item);
        }
    }

    /**
     * Wraps one head in a one-element list so that drawMarker draws it with its own avatar and
     * stroke color.
     */
    private void drawOneMarker(final MapUserHead item) {
        drawMarker(new LatLng(item.getLatlon().getLatitude(), item.getLatlon().getLongitude()),
                new ArrayList<MapUserHead>(){{
                    add(item);
                }}, item.getStrokeColor());
    }

    /**
     * 在地图上画出个人信息和他们的位置
     */
    private void drawMarker(LatLng latLng, final ArrayList<MapUserHead> list,
                            int strokeColor) {
        // A one-element list draws that head's avatar with its stroke color; a larger list draws
        // the shared group icon with stroke color 0, which is fully transparent, and getCircle
        // writes the count on it.
        boolean isSingle = list.size() == 1;  // 是否单个组合

        final int stroke = isSingle? strokeColor : 0;
        String avatarUrl;
        if(isSingle){
            avatarUrl = list.get(0).getAvatar();
        }else{
            avatarUrl = "assets://people_icon.png"; // 组合时，用多人图标
        }
        PictureDisplayManager.initImageLoader();
        // The generation at request time is captured; if the map was cleared before the image
        // arrives, the result is dropped. A failed or cancelled load adds no marker at all.
        final int generation = markerGeneration;
        ImageLoader.getInstance().loadImage(avatarUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (generation != markerGeneration) {
                    return;
                }
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int size = FormatUtil.pixOfDip(48f);
                Bitmap bitmap = loadedImage;
                // A completed load without a bitmap falls back to the stub avatar.
                if(bitmap == null){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.stub_avatar);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                BitmapFactory.decodeStream(bais);
                // The image is scaled to a 48dp square before the circle crop, so every marker has
                // the same size whatever the size of the source image.
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                bitmap = getCircle(bitmap, stroke, list.size());

                // 头像标记
                MarkerOptions markerOption = new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));

                Marker marker = aMap.addMarker(markerOption);
                // The head list is stored on the marker so that onMarkerClick can tell a group
                // from a single head.
                marker.setObject(list);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * Crops the bitmap to a circle, draws a ring in strokeColor and, for groups, centers a count
     * label such as "3人". A rounded rectangle with a corner radius of half the width is drawn as
     * the mask, and the bitmap is drawn over it with SRC_IN, so only pixels inside the circle keep
     * the image. For a 144-pixel square and a 7-pixel stroke, the ring radius is (144 - 7) >> 1 =
     * 68, which keeps the stroke inside the bitmap edge.
     */
    public Bitmap getCircle(Bitmap bitmap, int strokeColor, int count) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        int strokeWidth = FormatUtil.pixOfDip(2.5f);  // 边框粗细
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final Paint paint = new Paint();
        final Paint strokePaint = new Paint();  // 边框

        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = width >> 1;

        int radius = (width - strokeWidth)>>1;

        final Resources res = act.getResources();
        float dp = res.getDisplayMetrics().density;

        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);


        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        canvas.drawCircle(width >> 1, height >> 1, radius, strokePaint);

        if(count > 1){ // count > 1 在中间标出人数,如: 49人
            Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            tipPaint.setAntiAlias(true);
            tipPaint.setTextAlign(Paint.Align.LEFT);
            String tip = Integer.toString(count);
            tip += "人";
            tipPaint.setTextSize(12 * dp);
            tipPaint.setColor(Color.WHITE);
            Rect texBounds = new Rect();
            tipPaint.getTextBounds(tip, 0, tip.length(), texBounds);
            // The text is centered horizontally using its measured width, and its baseline sits on
            // the vertical center line.
            canvas.drawText(tip, (width - texBounds.width()) >> 1, height >> 1, tipPaint);
        }
        return output;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        @SuppressWarnings("unchecked")
        final List<MapUserHead> list = (List<MapUserHead>) marker.getObject();
        // Markers without a head list, such as the own-location marker, are consumed without any
        // action.
        if (list == null) {
            return true;
        }
        // Tapping a group centers the map on it and zooms in one level; the resulting camera move
        // reaches onCameraChangeFinish like any other move.
        if (list.size() > 1) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
            aMap.moveCamera(CameraUpdateFactory.zoomBy(1));
        } else {
            // A single head starts the battle flow: MapVSDlg is shown first, its begin listener
            // fills in and shows CombatDlg with the enemy's avatar and name, and CombatDlg's
            // result callback shows CombatResultDlg.
            mediaPlayer.stop();
            mapVSDlg = new MapVSDlg();
            mapVSDlg.setActivity(getActivity());
            mapVSDlg.setEnemyUid(list.get(0).getUid());
            final MapUserHead user = list.get(0);
            combatDlg = new CombatDlg();
            combatDlg.setActivity(getActivity());
            // 对战结束后显示结果对话框
            combatDlg.setCombatResult(new CombatDlg.CombatResult() {
                @Override
                public void combatResult(String glamour, String shell, boolean isWin) {
                    combatResultDlg = new CombatResultDlg();
                    combatResultDlg.setShell(shell);
                    combatResultDlg.setGlamour(glamour);
                    combatResultDlg.setWin(isWin);
                    combatResultDlg.show(getFragmentManager(),"CombatResultDlg");
                }
            });
            mapVSDlg.setResumeMedia(new MapVSDlg.ResumeMedia() {
                @Override
                public void resume() {
                }
            });
            mapVSDlg.setCombatBeginListener(new MapVSDlg.CombatBeginListener() {
                @Override
                public void onStart(String babyUid, String enemyBabyUid, int enemyUid, int state) {
                    combatDlg.setBabyUid(babyUid);
                    combatDlg.setState(state);
                    combatDlg.setEnemyUid(enemyUid);
                    combatDlg.setEnemyBabyUid(enemyBabyUid);

                    combatDlg.setEnemyAvatar(user.getAvatar());
                    combatDlg.setEnemyName(user.getNickname());
                    combatDlg.show(getFragmentManager(),"CombatDlg");
                }
            });
            mapVSDlg.show(getFragmentManager(),"MapVSDlg");

        }
        // Returning true marks every tap as handled here.
        return true;
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    /**
     * The title's right text button opens WarSituationFrg.
     */
    @Override
    public void decorRightTxtBtn(TextView btnImage) {
        btnImage.setText(R.string.war_situation);
        btnImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(getActivity(), WarSituationFrg.class);
            }
        });
    }

    @Override
    public void decorRightTxtBtn2(TextView btnTxt) {

    }
}
