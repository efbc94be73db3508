/*
 * Builds one ImageView per entry of imageUrls, hands them to a ViewPagerAdapter and opens the
 * pager at initPos. A label shows "current/total" and changes on every page change. Tapping any
 * picture dismisses the dialog. Pictures load through the shared ImageLoader, with avatar or
 * no-stub options chosen by setAvatar. The setters must run before the view is created.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mellabex.baby.AppImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvonix.honey.adapter.ViewPagerAdapter;
import com.branero.app.baby.R;

import java.util.ArrayList;

/**
 * 查看大图: the pictures side by side in a pager, opened at the given one; a tap closes it. A
 * picture is a URL or a local file path.
 */
public class PictureShowDlg extends BaseDialog {
    /**
     * Non-null by default, so without setImageUrls the loop adds no pages.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Zero-based index of the page shown first.
     */
    private int initPos;
    private boolean avatar;

    public PictureShowDlg setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    public PictureShowDlg setInitPos(int initPos) {
        this.initPos = initPos;
        return this;
    }

    /**
     * The pictures are avatars: shown with the avatar placeholder.
     */
    public PictureShowDlg setAvatar() {
        this.avatar = true;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dlg_picture_show, container, false);
        ButterKnife.bind(this, root);
        ViewPager pager = (ViewPager) root.findViewById(R.id.picture_show_pager);
        final TextView index = (TextView) root.findViewById(R.id.picture_show_index);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Picked once for all pages; setAvatar must already have been called.
        DisplayImageOptions options = avatar ? AppImageOptions.avatarOpts : AppImageOptions.noStubOptions;
        ArrayList<View> views = new ArrayList<>();
        for (String url : imageUrls) {
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(close);
            // 本地图片要加file://
            ImageLoader.getInstance().displayImage(url != null && url.startsWith("/") ? "file://" + url : url, iv, options);
            views.add(iv);
        }
        pager.setAdapter(new ViewPagerAdapter(views));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page reads "1/N".
                index.setText((position + 1) + "/" + imageUrls.size());
            }
        });
        pager.setCurrentItem(initPos);
        // Sets the label directly instead of waiting for the page listener; getCurrentItem
        // reflects any clamping of initPos by the pager.
        index.setText((pager.getCurrentItem() + 1) + "/" + imageUrls.size());
        return root;
    }
}
