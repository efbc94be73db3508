/*
 * Holds an account's balance figures read from JSON, mapping each snake_case key onto a camelCase
 * property through fastjson annotations placed on both the getter and the setter. Every money
 * value is kept as the raw String, so no parsing or rounding happens here.
 */
package com.zalvonix.honey.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalvonix.honey.model.base.InBody;

public class AccountInbody extends InBody {
    /**
     * Amount fields stay null when their key is absent from the JSON.
     */
    private String totalAmount;
    private String totalIncome;
    private String giftIncome;
    private String promoIncome;
    /**
     * Mapped to the key can_withdraw, not to a key named after the field; it is separate from the
     * int flag enable_withdraw below.
     */
    private String cashableAmount;
    /**
     * Starts at 0 and keeps that value until the response sets it.
     */
    private int enable_withdraw=0;

    @JSONField(name = "total_amount")
    public String getTotalAmount() {
        return totalAmount;
    }

    @JSONField(name = "total_amount")
    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @JSONField(name = "total_income")
    public String getTotalIncome() {
        return totalIncome;
    }

    @JSONField(name = "total_income")
    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    @JSONField(name = "gift_income")
    public String getGiftIncome() {
        return giftIncome;
    }

    @JSONField(name = "gift_income")
    public void setGiftIncome(String giftIncome) {
        this.giftIncome = giftIncome;
    }

    @JSONField(name = "promo_income")
    public String getPromoIncome() {
        return promoIncome;
    }

    @JSONField(name = "promo_income")
    public void setPromoIncome(String promoIncome) {
        this.promoIncome = promoIncome;
    }

    @JSONField(name = "can_withdraw")
    public String getCashableAmount() {
        return cashableAmount;
    }

    @JSONField(name = "can_withdraw")
    public void setCashableAmount(String cashableAmount) {
        this.cashableAmount = cashableAmount;
    }

    /**
     * Declared apart from the other amounts but mapped the same way, to total_promo_income.
     */
    private String totalPromoIncome;

    @JSONField(name = "total_promo_income")
    public String getTotalPromoIncome() {
        return totalPromoIncome;
    }

    @JSONField(name = "total_promo_income")
    public void setTotalPromoIncome(String totalPromoIncome) {
        this.totalPromoIncome = totalPromoIncome;
    }

    /**
     * Unannotated, so fastjson derives the key enable_withdraw from the getter name itself.
     */
    public int getEnable_withdraw() {
        return enable_withdraw;
    }

    public void setEnable_withdraw(int enable_withdraw) {
        this.enable_withdraw = enable_withdraw;
    }
}
