/*
 * Holds two public string fields, both null until assigned, and has no logic.
 */
package ai.talbevan.data.entity;

public class RedPackageSendEntity {

    public String mid;
    public String third_order_id;
}
