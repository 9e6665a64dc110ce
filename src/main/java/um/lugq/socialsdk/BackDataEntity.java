package um.lugq.socialsdk;

/** A third-party sign-in's user data as the share SDK hands it back (JSON names). */
public class BackDataEntity {

	private String screen_name;
	private String openid;
	private String uid;
	private String iconurl;
	private String gender;
	private String avatar_hd;

	public String getScreen_name() { return screen_name; }
	public String getOpenid() { return openid; }
	public String getUid() { return uid; }
	public String getIconurl() { return iconurl; }
	public String getGender() { return gender; }
	public String getAvatar_hd() { return avatar_hd; }
}
