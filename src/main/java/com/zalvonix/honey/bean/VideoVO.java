/*
 * Carries one video entry. It covers both JSON shapes in one type: the snake_case keys come in
 * through JSONField names on the accessors, and the shorter keys image and url map by their own
 * names. Fields whose key is absent from a given shape stay null, so callers read whichever pair
 * their source fills.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A video of the video list ("video_list"), or of the videos text of a user's info, which has the
 * older keys image and url.
 */
public class VideoVO {

    /**
     * videoUuid, videoUrl, imageUrl, createDatetime and visitNum use snake_case JSON keys. avatar,
     * nickname, image and url need no annotation.
     */
    private String videoUuid;
    private String videoUrl;
    private String imageUrl;
    private String avatar;
    private String nickname;
    private String createDatetime;
    /**
     * visitNum is a String, so a count sent as text or as a number both land here unparsed.
     */
    private String visitNum;
    private String image;
    private String url;

    /**
     * Both accessors of each pair carry the same name, so serializing writes the same keys that
     * parsing reads.
     */
    @JSONField(name = "video_uuid")
    public String getVideoUuid() {
        return videoUuid;
    }

    @JSONField(name = "video_uuid")
    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }

    @JSONField(name = "video_url")
    public String getVideoUrl() {
        return videoUrl;
    }

    @JSONField(name = "video_url")
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "create_datetime")
    public String getCreateDatetime() {
        return createDatetime;
    }

    @JSONField(name = "create_datetime")
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    @JSONField(name = "visit_num")
    public String getVisitNum() {
        return visitNum;
    }

    @JSONField(name = "visit_num")
    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
