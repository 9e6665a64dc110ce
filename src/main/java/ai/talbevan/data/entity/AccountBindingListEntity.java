/*
 * Describes one bound payout account: an openid, a payee name and a payment channel.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class AccountBindingListEntity implements Serializable {

    public String openid;
    public String payee_name;
    public String pay_channel;//支付渠道
}
