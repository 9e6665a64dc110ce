/*
 * Holds four balance amounts as strings, so any arithmetic on them needs parsing first.
 */
package ai.talbevan.data.entity;

public class RedPackageUserBalanceEntity {

    public String slave_balance;
    public String master_balance;
    public String frozen_money;
    public String today_red_packet_money;
}
