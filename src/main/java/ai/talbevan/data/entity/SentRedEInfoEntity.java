/*
 * Serializable holder in which every field is a String, including money and the counts, so numeric
 * comparisons need parsing first.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;

public class SentRedEInfoEntity implements Serializable {

    public String mid;
    public String money;
    public String number;
    public String received_number;
    public String message;
    public String gmt_creat;
    public String range;
    public String last_receiver_name;
    public String im_link_name;
    public String im_source_name;
}
