/*
 * Models a user's full profile for JSON binding with fastjson, adding to UserBaseInfo the
 * verification flags, location, body and partner-expectation values, media counts and prices, live
 * status and block flags. Every field here is private and reached through a getter/setter pair
 * that stores or returns the value with no checks. Accessors tagged with JSONField bind camelCase
 * properties to snake_case keys, while untagged ones such as getVip_expiretime take their key
 * straight from the accessor name. Numeric fields the JSON omits stay 0 or 0.0, and String or list
 * fields stay null.
 */
package com.zalvonix.honey.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * Subclass of UserBaseInfo, so one fastjson parse fills the inherited properties and the ones
 * declared here from the same JSON object.
 */
public class UserInfo extends UserBaseInfo {
	/**
	 * Each is kept as one string; the URL lists arrive separately in photoUrlList and
	 * videoImageUrlList under their own keys.
	 */
	private String videos;// 包含认证视频
	private String photos;// 包含认证照片
	private String signature;// 签名
	private String vip_expiretime;// vip的过期时间
	/**
	 * Primitive doubles: with no coordinates in the JSON both stay 0.0, which cannot be told apart
	 * from a real position at 0.0, 0.0.
	 */
	private double latitude;// 纬度
	private double longitude;// 经度
	private String address;// 所在地
	private String birthday;
	private String distance;// 距离
	private String online;// 是否在线
	private String haunt;// 爱出没的地方
	/**
	 * Coded as ints; a key absent from the JSON leaves 0, so callers see 0 both for a missing
	 * value and for whatever 0 stands for.
	 */
	private int love_status;// 感情状态
	private int degree;// 学历
	private String relation;// 有种关系
	private int seeking;// 寻找
	private String tag;
	private String shell;
	/**
	 * A missing key leaves the default 0, which reads as unverified under the scheme in the
	 * comment.
	 */
	private int mobile_certification;// 0是未验证，1是已经验证
	private int video_certification;// 0是未验证，1是已经验证
	/**
	 * Held as text, so callers must parse it before comparing or adding prices.
	 */
	private String videoPrivilege;// 视频的价格
	private int isgag;// 1是被禁言
	private int isblack;
	private int ishisblack;

	/**
	 * Returns real_certification, which is declared further down; where a field sits among the
	 * members has no effect in Java.
	 */
	public int getReal_certification() {
		return real_certification;
	}

	public void setReal_certification(int real_certification) {
		this.real_certification = real_certification;
	}

	public int getVideo_certification() {
		return video_certification;
	}

	public void setVideo_certification(int video_certification) {
		this.video_certification = video_certification;
	}

	public int getMobile_certification() {
		return mobile_certification;
	}

	public void setMobile_certification(int mobile_certification) {
		this.mobile_certification = mobile_certification;
	}

	private String live_faceimage;
	private int live_signed;
	private int real_certification;// 0是未验证，1是已经验证
	private int isfollowed;// 0是未关注，1是已经关注
	private int promote_uid;// 邀请码
	private String updatetime;

	/**
	 * Untagged like the neighbouring accessors, so the key is ishisblack, taken from the name
	 * after get.
	 */
	public int getIshisblack() {
		return ishisblack;
	}

	public void setIshisblack(int ishisblack) {
		this.ishisblack = ishisblack;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Plain ints with no unit or range check; 0 means the JSON either did not carry the value or
	 * carried 0.
	 */
	private int height;// 身高
	private int weight;// 体重
	private int loveView;// 爱情观
	private int sexView;// 性观
	/**
	 * Each start/end pair is stored as two independent fields, so this class keeps no ordering
	 * between the bounds of a range.
	 */
	private int expectAgeStart;// 期望年龄
	private int expectAgeEnd;// 期望年龄
	private int expectHeightStart;// 期望身高
	private int expectHeightEnd;// 期望身高
	private int profession;// 职业
	private String expectAddress;// 所在地
	private int expectDegree;// 学历
	private int earning;// 收入
	private int expectEarning;// 期望收入
	/**
	 * Strings rather than booleans, so their yes/no meaning depends on the text the JSON carries.
	 */
	private String hasVideoPrivilege;// 是否拥有视频合同享受特权
	private String hasPhotPrivilege;// 是否拥有照片合同享受特权
	/**
	 * Counts held as text; parse before arithmetic, and expect null when the key is absent.
	 */
	private String buyVideoGold;// 购买视频的金币数量
	private String buyPhotoGold;// 购买照片的金币数量
	private String videoNum;// 视频的数量
	private String photoNum;// 照片的数量
	/**
	 * Both lists may be null when the JSON omits them; nothing here initialises them to empty.
	 */
	private ArrayList<String> videoImageUrlList;// 视频的图片链接列表
	private ArrayList<String> photoUrlList;// 照片的链接列表
	private int isLive;// the user is living

	public int getIsgag() {
		return isgag;
	}

	public void setIsgag(int isgag) {
		this.isgag = isgag;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getIsblack() {
		return isblack;
	}

	public void setIsblack(int isblack) {
		this.isblack = isblack;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getLove_status() {
		return love_status;
	}

	public void setLove_status(int love_status) {
		this.love_status = love_status;
	}

	public int getProfession() {
		return profession;
	}

	public void setProfession(int profession) {
		this.profession = profession;
	}

	public int getEarning() {
		return earning;
	}

	public void setEarning(int earning) {
		this.earning = earning;
	}

	/**
	 * The same name is given on the getter and the setter so that writing and reading both use the
	 * key love_view.
	 */
	@JSONField(name = "love_view")
	public int getLoveView() {
		return loveView;
	}

	@JSONField(name = "love_view")
	public void setLoveView(int loveView) {
		this.loveView = loveView;
	}

	@JSONField(name = "sex_view")
	public int getSexView() {
		return sexView;
	}

	@JSONField(name = "sex_view")
	public void setSexView(int sexView) {
		this.sexView = sexView;
	}

	@JSONField(name = "expect_age_start")
	public int getExpectAgeStart() {
		return expectAgeStart;
	}

	@JSONField(name = "expect_age_start")
	public void setExpectAgeStart(int expectAgeStart) {
		this.expectAgeStart = expectAgeStart;
	}

	@JSONField(name = "expect_age_end")
	public int getExpectAgeEnd() {
		return expectAgeEnd;
	}

	@JSONField(name = "expect_age_end")
	public void setExpectAgeEnd(int expectAgeEnd) {
		this.expectAgeEnd = expectAgeEnd;
	}

	@JSONField(name = "expect_height_start")
	public int getExpectHeightStart() {
		return expectHeightStart;
	}

	@JSONField(name = "expect_height_start")
	public void setExpectHeightStart(int expectHeightStart) {
		this.expectHeightStart = expectHeightStart;
	}

	@JSONField(name = "expect_height_end")
	public int getExpectHeightEnd() {
		return expectHeightEnd;
	}

	@JSONField(name = "expect_height_end")
	public void setExpectHeightEnd(int expectHeightEnd) {
		this.expectHeightEnd = expectHeightEnd;
	}

	@JSONField(name = "expect_address")
	public String getExpectAddress() {
		return expectAddress;
	}

	@JSONField(name = "expect_address")
	public void setExpectAddress(String expectAddress) {
		this.expectAddress = expectAddress;
	}

	@JSONField(name = "expect_degree")
	public int getExpectDegree() {
		return expectDegree;
	}

	@JSONField(name = "expect_degree")
	public void setExpectDegree(int expectDegree) {
		this.expectDegree = expectDegree;
	}

	@JSONField(name = "expect_earning")
	public int getExpectEarning() {
		return expectEarning;
	}

	@JSONField(name = "expect_earning")
	public void setExpectEarning(int expectEarning) {
		this.expectEarning = expectEarning;
	}

	/**
	 * Untagged, so fastjson takes the key from the accessor name after get, giving vip_expiretime
	 * to match the snake_case keys elsewhere.
	 */
	public String getVip_expiretime() {
		return vip_expiretime;
	}

	public void setVip_expiretime(String vip_expiretime) {
		this.vip_expiretime = vip_expiretime;
	}

	public String getVideos() {
		return videos;
	}

	public void setVideos(String videos) {
		this.videos = videos;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@JSONField(name = "video_num")
	public String getVideoNum() {
		return videoNum;
	}

	@JSONField(name = "video_num")
	public void setVideoNum(String videoNum) {
		this.videoNum = videoNum;
	}

	/**
	 * The key is has_photo_privilege even though the Java property is spelled hasPhotPrivilege;
	 * renaming the Java member leaves the key unchanged.
	 */
	@JSONField(name = "has_photo_privilege")
	public String getHasPhotPrivilege() {
		return hasPhotPrivilege;
	}

	@JSONField(name = "has_photo_privilege")
	public void setHasPhotPrivilege(String hasPhotPrivilege) {
		this.hasPhotPrivilege = hasPhotPrivilege;
	}

	@JSONField(name = "has_video_privilege")
	public String getHasVideoPrivilege() {
		return hasVideoPrivilege;
	}

	@JSONField(name = "has_video_privilege")
	public void setHasVideoPrivilege(String hasVideoPrivilege) {
		this.hasVideoPrivilege = hasVideoPrivilege;
	}

	@JSONField(name = "buy_photo_gold")
	public String getBuyPhotoGold() {
		return buyPhotoGold;
	}

	@JSONField(name = "buy_photo_gold")
	public void setBuyPhotoGold(String buyPhotoGold) {
		this.buyPhotoGold = buyPhotoGold;
	}

	@JSONField(name = "buy_video_gold")
	public String getBuyVideoGold() {
		return buyVideoGold;
	}

	@JSONField(name = "buy_video_gold")
	public void setBuyVideoGold(String buyVideoGold) {
		this.buyVideoGold = buyVideoGold;
	}

	/**
	 * audienceNum is declared below these accessors and, like the other counts, is text read from
	 * the audience_num key.
	 */
	@JSONField(name = "audience_num")
	public String getAudienceNum() {
		return audienceNum;
	}

	@JSONField(name = "audience_num")
	public void setAudienceNum(String audienceNum) {
		this.audienceNum = audienceNum;
	}

	private String audienceNum;// the number of audience

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public String getHaunt() {
		return haunt;
	}

	public void setHaunt(String haunt) {
		this.haunt = haunt;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public int getSeeking() {
		return seeking;
	}

	public void setSeeking(int seeking) {
		this.seeking = seeking;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * A missing key leaves 0, which the field's comment treats as not followed.
	 */
	public int getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(int isfollowed) {
		this.isfollowed = isfollowed;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Int flag under is_live; a missing key leaves 0.
	 */
	@JSONField(name = "is_live")
	public int getIsLive() {
		return isLive;
	}

	@JSONField(name = "is_live")
	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's edits change this profile.
	 */
	@JSONField(name = "photo_url_list")
	public ArrayList<String> getPhotoUrlList() {
		return photoUrlList;
	}

	@JSONField(name = "photo_url_list")
	public void setPhotoUrlList(ArrayList<String> photoUrlList) {
		// Keeps the caller's list object, so later changes to it by the caller also change this
		// profile; passing null clears the list.
		this.photoUrlList = photoUrlList;
	}

	@JSONField(name = "video_image_url_list")
	public ArrayList<String> getVideoImageUrlList() {
		return videoImageUrlList;
	}

	@JSONField(name = "video_image_url_list")
	public void setVideoImageUrlList(ArrayList<String> videoImageUrlList) {
		this.videoImageUrlList = videoImageUrlList;
	}

	@JSONField(name = "photo_num")
	public String getPhotoNum() {
		return photoNum;
	}

	@JSONField(name = "photo_num")
	public void setPhotoNum(String photoNum) {
		this.photoNum = photoNum;
	}

	@JSONField(name = "video_privilege")
	public String getVideoPrivilege() {
		return videoPrivilege;
	}

	@JSONField(name = "video_privilege")
	public void setVideoPrivilege(String videoPrivilege) {
		this.videoPrivilege = videoPrivilege;
	}

	/**
	 * Paired with video_privilege above; photoPrivilege itself is declared below these accessors
	 * and is also held as text.
	 */
	@JSONField(name = "photo_privilege")
	public String getPhotoPrivilege() {
		return photoPrivilege;
	}

	@JSONField(name = "photo_privilege")
	public void setPhotoPrivilege(String photoPrivilege) {
		this.photoPrivilege = photoPrivilege;
	}

	private String photoPrivilege;// 照片的价格

	public String getShell() {
		return shell;
	}

	public void setShell(String shell) {
		this.shell = shell;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * Birthday is kept as whatever string the JSON carries; no date parsing happens here.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getLive_faceimage() {
		return live_faceimage;
	}

	public void setLive_faceimage(String live_faceimage) {
		this.live_faceimage = live_faceimage;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getPromote_uid() {
		return promote_uid;
	}

	public void setPromote_uid(int promote_uid) {
		this.promote_uid = promote_uid;
	}

	/**
	 * live_signed and live_faceimage have no JSONField, so their keys are the accessor-derived
	 * names live_signed and live_faceimage.
	 */
	public int getLive_signed() {
		return live_signed;
	}

	public void setLive_signed(int live_signed) {
		this.live_signed = live_signed;
	}
}
