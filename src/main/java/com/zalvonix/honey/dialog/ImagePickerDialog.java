package com.zalvonix.honey.dialog;

import java.util.Arrays;

/**
 * 选择头像/封面: take a photo or pick one from the gallery; the caller does the work.
 */
public class ImagePickerDialog extends ActionSheetDlg {
    public interface HandleImage {
        void onPick();

        void onCamera();
    }

    public ImagePickerDialog() {
        setActions(Arrays.asList("拍照", "从相册选择"));
    }

    public void setHandleImage(final HandleImage handleImage) {
        setDelegate(new ActionDelegate() {
            @Override
            public void didSelect(int pos) {
                if (pos == 0) {
                    handleImage.onCamera();
                } else {
                    handleImage.onPick();
                }
            }
        });
    }
}
