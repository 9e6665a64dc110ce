/*
 * Holds an account balance snapshot. It stores the main and secondary balances, frozen funds, and
 * today's red-packet amount and count as strings, plus an integer authentication status, each with
 * a getter and setter.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class AccountBalanceEntity implements Serializable {

    /**
     * Amounts are kept as strings, so they are shown as received and must be parsed before any
     * arithmetic.
     */
    private String master_balance;//主账户余额
    private String slave_balance;//从账户余额
    private String frozen_money;//冻结资金
    private String today_red_packet_money;//今日领取红包金额
    private int user_auth;//认证状态

    @Override
    public String toString() {
        return "AccountBalanceEntity{" +
                "master_balance='" + master_balance + '\'' +
                ", slave_balance='" + slave_balance + '\'' +
                ", frozen_money='" + frozen_money + '\'' +
                ", today_red_packet_money='" + today_red_packet_money + '\'' +
                '}';
    }

    private String today_red_packet_count;//今日领取红包数量

    public String getMaster_balance() {
        return master_balance;
    }

    public void setMaster_balance(String master_balance) {
        this.master_balance = master_balance;
    }

    public String getSlave_balance() {
        return slave_balance;
    }

    public void setSlave_balance(String slave_balance) {
        this.slave_balance = slave_balance;
    }

    public String getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(String frozen_money) {
        this.frozen_money = frozen_money;
    }

    public String getToday_red_packet_money() {
        return today_red_packet_money;
    }

    public void setToday_red_packet_money(String today_red_packet_money) {
        this.today_red_packet_money = today_red_packet_money;
    }

    public void setToday_red_packet_count(String today_red_packet_count) {
        this.today_red_packet_count = today_red_packet_count;
    }

    public String getToday_red_packet_count() {
        return today_red_packet_count;
    }

    /**
     * An int field, so it reads 0 when never set.
     */
    public int getUser_auth() {
        return user_auth;
    }

    public void setUser_auth(int user_auth) {
        this.user_auth = user_auth;
    }
}
