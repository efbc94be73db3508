/*
 * Entity that DaoSession registers with LoveMacyDao, holding an id, a pair of int ids and step,
 * intimacy and pgnter values behind getters and setters.
 */
package com.zalvonix.honey.db;

@Deprecated
public class LoveMacy {
	/**
	 * Boxed, so it can be null, as it is after the no-argument constructor.
	 */
	private Long id;
	private int auuid;
	private int buuid;
	private String step;
	/**
	 * Integer rather than int, so these two values may be null, unlike auuid and buuid which
	 * default to 0.
	 */
	private Integer intimacy;
	private Integer pgntmacy;
	private String pgnter;
    /**
     * Leaves every field at its default: null for object fields, 0 for auuid and buuid.
     */
    public LoveMacy(){}
    public LoveMacy(Long id){
    	this.id=id;
    }
    /**
     * Sets every field as given, with no checks.
     */
    public LoveMacy(Long id, int auuid, int buuid, String step, Integer intimacy, Integer pgntmacy, String pgnter) {
        this.id = id;
        this.auuid = auuid;
        this.buuid = buuid;
        this.step = step;
        this.intimacy = intimacy;
        this.pgntmacy = pgntmacy;
        this.pgnter = pgnter;
    }
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public int getAuuid() {
		return auuid;
	}
	public void setAuuid(int auuid) {
		this.auuid = auuid;
	}
	public int getBuuid() {
		return buuid;
	}
	public void setBuuid(int buuid) {
		this.buuid = buuid;
	}
	public String getStep() {
		return step;
	}
	public void setStep(String step) {
		this.step = step;
	}
	
	public Integer getIntimacy() {
		return intimacy;
	}
	public void setIntimacy(Integer intimacy) {
		this.intimacy = intimacy;
	}
	public Integer getPgntmacy() {
		return pgntmacy;
	}
	public void setPgntmacy(Integer pgntmacy) {
		this.pgntmacy = pgntmacy;
	}
	public String getPgnter() {
		return pgnter;
	}
	public void setPgnter(String pgnter) {
		this.pgnter = pgnter;
	}
	

}
