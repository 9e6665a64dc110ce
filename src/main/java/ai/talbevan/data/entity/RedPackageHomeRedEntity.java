/*
 * Describes one red packet: id, icon, a string show flag, string coordinates, and a RedUserInfo
 * with a name, icon and message.
 */
package ai.talbevan.data.entity;

public class RedPackageHomeRedEntity{

    public String mid;
    public String redpacket_icon;
    public String user_is_show;
    public RedUserInfo red_userinfo;
    public String lat;
    public String lng;

        public class RedUserInfo{
        public String user_name;
        public String user_icon;
        public String message;
        }
}
