/*
 * Dialog for naming a baby. The typed name and the other user's id are placed in a NameBabyOutBody
 * and sent through NameBabyLoader, whose callback shows a success or failure toast. After starting
 * the request, confirm opens a GifDlg playing an asset animation and dismisses itself without
 * checking the request's outcome. setAnotherUid must be called before confirm so the request
 * carries the uid.
 */
package com.zalvonix.honey.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvonix.honey.loader.NameBabyLoader;
import com.zalvonix.honey.loader.base.AbsLoader;
import com.zalvonix.honey.model.NameBabyInBody;
import com.zalvonix.honey.model.NameBabyOutBody;
import com.zalvonix.honey.util.ToastUtil;
import com.branero.app.baby.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class BabyDlg extends BaseDialog {

    private View rootView;

    @Bind(R.id.baby_portrait)
    ImageView portrait;

    @Bind(R.id.baby_gender)
    TextView gender;

    @Bind(R.id.baby_name)
    EditText babyName;

    /**
     * outBody collects the request fields across calls: setAnotherUid fills the uid and confirm
     * fills the name.
     */
    private NameBabyOutBody outBody = new NameBabyOutBody();
    private NameBabyInBody inBody = new NameBabyInBody();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_baby, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    public void setAnotherUid(int anotherUid) {
        // The uid is stored as its decimal string, so 42 becomes "42".
        outBody.setAnotherUid(String.valueOf(anotherUid));
    }

    @OnClick(R.id.baby_confirm)
    public void confirm() {
        // The name is sent exactly as typed, and this includes an empty string.
        outBody.setName(babyName.getText().toString());
        NameBabyLoader loader = new NameBabyLoader();
        loader.load(outBody, new AbsLoader.RespReactor<NameBabyInBody>(){
            @Override
            public void succeed(NameBabyInBody obj) {
                ToastUtil.show(R.string.upload_success);
            }
            @Override
            public void failed(String code, String desc) {
                ToastUtil.show(desc);
            }
        });
        GifDlg gifDlg = new GifDlg();
        gifDlg.setActivity(act);
        try {
            // Opening the asset can throw an IOException, which is only logged; the GifDlg is then
            // shown without a drawable set here.
            gifDlg.setGifDrawable(new GifDrawable(getResources().getAssets().openFd("baby_gif/male_await.gif")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getFragmentManager is called before dismiss, while this dialog is still attached.
        gifDlg.show(getFragmentManager(),"gifDlg");
        dismiss();
    }

}
