/*
 * Plain holder of a user's balances and income figures, read and written only through matching
 * getters and setters with no checks or derived values.
 */
package com.zalvonix.honey.bean;

public class AccountInfo {
    // 金币账户
    private long gold;
    // 钻石账户
    private long diamond;
    // 总收入
    private long total_income;
    // 礼物收入
    private long gift_income;
    // 推广收入
    private long promo_income;
    // 已提现金额
    private int withdraw;
    // 可提现金额
    private int remain_withdraw;

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public long getTotal_income() {
        return total_income;
    }

    public void setTotal_income(long total_income) {
        this.total_income = total_income;
    }

    public long getGift_income() {
        return gift_income;
    }

    public void setGift_income(long gift_income) {
        this.gift_income = gift_income;
    }

    public long getPromo_income() {
        return promo_income;
    }

    public void setPromo_income(long promo_income) {
        this.promo_income = promo_income;
    }

    /**
     * withdraw and remain_withdraw are int while the other amounts are long, so these two top out
     * at 2147483647.
     */
    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public int getRemain_withdraw() {
        return remain_withdraw;
    }

    public void setRemain_withdraw(int remain_withdraw) {
        this.remain_withdraw = remain_withdraw;
    }
}
