/*
 * Plain data holder that adds profile, partner-expectation, location, live-verification and
 * account fields to those inherited from UserBaseInfo. Each field has a getter and setter that
 * store and return the value as given, with no checks, defaults or conversion.
 */
package com.mellabex.baby;

import com.zalvonix.honey.bean.UserBaseInfo;

import java.util.ArrayList;

/**
 * Because it extends UserBaseInfo, an instance can be passed wherever the base type is expected
 * and still carries uid, nickname and the other inherited fields.
 */
public class UserInfo extends UserBaseInfo{ 
	/**
	 * Plain ints that stay 0 until set; no unit or range is enforced here.
	 */
	private int height;
    private int weight;
    private String country;
    private String address;
    /**
     * Kept apart from the address string; setting one does not update the other.
     */
    private int addresscode;
    private int love_status;
    private int degree;
    private int profession;
    private int earning;
    /**
     * The start and end values of each range are stored separately with no ordering check, so
     * setExpect_age_start(30) followed by setExpect_age_end(25) keeps both as given.
     */
    private int expect_age_start;
    private int expect_age_end;
    private int expect_height_start;
    private int expect_height_end;
    private int expect_earning;
    private int expect_degree;
    /**
     * Text and code for the expected place are stored separately, in the same way as country,
     * address and addresscode.
     */
    private String expect_country;
    private String expect_address;
    private int expect_addresscode;
    /**
     * Plain ints with no meaning attached to their values in this class.
     */
    private int love_view;
    private int sex_view;
    private int seeking; 
    /**
     * Timestamps are kept as the strings given; nothing here parses or orders them.
     */
    private String createtime;
    private String updatetime;
    /**
     * Both lists are null until a setter is called.
     */
    private ArrayList<String > haunt;
    private ArrayList<String > tag;
    /**
     * Stored as given; the sign time is a string and is not checked against live_signed.
     */
    private int live_certification;
    private int live_signed;
    private String live_sign_time;
    /**
     * Coordinates default to 0.0, which looks the same as a real position at 0,0.
     */
    private double longitude;
    private double latitude;
    /**
     * The city is an int code, while country and address are free strings.
     */
    private int loc_city;
    private String loc_country;
    private String loc_address;
    /**
     * Plain ints stored as given.
     */
    private int recommand;
    private int promote_uid;
    /**
     * A string stored as given; nothing here loads or checks it.
     */
    private String livefaceimage;
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getAddresscode() {
		return addresscode;
	}
	public void setAddresscode(int addresscode) {
		this.addresscode = addresscode;
	}
	public int getLove_status() {
		return love_status;
	}
	public void setLove_status(int love_status) {
		this.love_status = love_status;
	}
	public int getDegree() {
		return degree;
	}
	public void setDegree(int degree) {
		this.degree = degree;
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
	public int getExpect_age_start() {
		return expect_age_start;
	}
	public void setExpect_age_start(int expect_age_start) {
		this.expect_age_start = expect_age_start;
	}
	public int getExpect_age_end() {
		return expect_age_end;
	}
	public void setExpect_age_end(int expect_age_end) {
		this.expect_age_end = expect_age_end;
	}
	public int getExpect_height_start() {
		return expect_height_start;
	}
	public void setExpect_height_start(int expect_height_start) {
		this.expect_height_start = expect_height_start;
	}
	public int getExpect_height_end() {
		return expect_height_end;
	}
	public void setExpect_height_end(int expect_height_end) {
		this.expect_height_end = expect_height_end;
	}
	public int getExpect_earning() {
		return expect_earning;
	}
	public void setExpect_earning(int expect_earning) {
		this.expect_earning = expect_earning;
	}
	public int getExpect_degree() {
		return expect_degree;
	}
	public void setExpect_degree(int expect_degree) {
		this.expect_degree = expect_degree;
	}
	public String getExpect_country() {
		return expect_country;
	}
	public void setExpect_country(String expect_country) {
		this.expect_country = expect_country;
	}
	public String getExpect_address() {
		return expect_address;
	}
	public void setExpect_address(String expect_address) {
		this.expect_address = expect_address;
	}
	public int getExpect_addresscode() {
		return expect_addresscode;
	}
	public void setExpect_addresscode(int expect_addresscode) {
		this.expect_addresscode = expect_addresscode;
	}
	public int getLove_view() {
		return love_view;
	}
	public void setLove_view(int love_view) {
		this.love_view = love_view;
	}
	public int getSex_view() {
		return sex_view;
	}
	public void setSex_view(int sex_view) {
		this.sex_view = sex_view;
	}
	public int getSeeking() {
		return seeking;
	}
	public void setSeeking(int seeking) {
		this.seeking = seeking;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this
	 * object.
	 */
	public ArrayList<String> getHaunt() {
		return haunt;
	}
	public void setHaunt(ArrayList<String> haunt) {
		this.haunt = haunt;
	}
	/**
	 * Same as getHaunt: the caller gets the stored list and changes reach this object.
	 */
	public ArrayList<String> getTag() {
		return tag;
	}
	public void setTag(ArrayList<String> tag) {
		this.tag = tag;
	}
	public int getLive_certification() {
		return live_certification;
	}
	public void setLive_certification(int live_certification) {
		this.live_certification = live_certification;
	}
	public int getLive_signed() {
		return live_signed;
	}
	public void setLive_signed(int live_signed) {
		this.live_signed = live_signed;
	}
	public String getLive_sign_time() {
		return live_sign_time;
	}
	public void setLive_sign_time(String live_sign_time) {
		this.live_sign_time = live_sign_time;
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
	public int getLoc_city() {
		return loc_city;
	}
	public void setLoc_city(int loc_city) {
		this.loc_city = loc_city;
	}
	public String getLoc_country() {
		return loc_country;
	}
	public void setLoc_country(String loc_country) {
		this.loc_country = loc_country;
	}
	public String getLoc_address() {
		return loc_address;
	}
	public void setLoc_address(String loc_address) {
		this.loc_address = loc_address;
	}
	public int getRecommand() {
		return recommand;
	}
	public void setRecommand(int recommand) {
		this.recommand = recommand;
	}
	public int getPromote_uid() {
		return promote_uid;
	}
	public void setPromote_uid(int promote_uid) {
		this.promote_uid = promote_uid;
	}
	public String getLivefaceimage() {
		return livefaceimage;
	}
	public void setLivefaceimage(String livefaceimage) {
		this.livefaceimage = livefaceimage;
	}
	
	
}
