/*
 * Holds one money flow record, all as strings: identifiers, message and remark, amount, creation
 * and receive times, status, type, payment channel, and the sender's name, icon and creator level.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class CashAnyRecordEntity implements Serializable {

    public String uid;
    public String account_flow_no;
    public String message;
    public String remark;
    public String money;
    public String gmt_create;
    public String receive_id;
    public String received_time;
    public String status;
    public String type;
    public String mid;
    public String record_type;
    public String pay_channel;
    public String channel_user_id;
    public String sent_user_name;
    public String draw_code;
    public String sent_user_icon;
    public String creator_level;
    public String creator_level_icon;

}
