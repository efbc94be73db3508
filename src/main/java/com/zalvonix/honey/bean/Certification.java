/*
 * Holds three certification status strings, for phone, video and image, set and read through plain
 * accessors.
 */
package com.zalvonix.honey.bean;

/**
 * The video and image fields are declared at the end of the class; no annotation renames any key,
 * and no status value is checked.
 */
public class Certification {
// 手机认证状态
private String phone_cert_status;


    public String getPhone_cert_status() {
        return phone_cert_status;
    }

    public void setPhone_cert_status(String phone_cert_status) {
        this.phone_cert_status = phone_cert_status;
    }

    public String getVideo_cert_status() {
        return video_cert_status;
    }

    public void setVideo_cert_status(String video_cert_status) {
        this.video_cert_status = video_cert_status;
    }

    public String getImage_cert_status() {
        return image_cert_status;
    }

    public void setImage_cert_status(String image_cert_status) {
        this.image_cert_status = image_cert_status;
    }

    // 视频认证状态
    private String video_cert_status;
    // 图片认证状态
    private String image_cert_status;
}
