package um.lugq.socialsdk;

/** The app's view of a third-party sign-in user. */
public class SocialUser {

	private String userName;
	private String openid;
	private String uid;
	private String iconurl;
	private String gender;
	private String avatar_hd;

	public void setUserName(String userName) { this.userName = userName; }
	public void setOpenid(String openid) { this.openid = openid; }
	public void setUid(String uid) { this.uid = uid; }
	public void setIconurl(String iconurl) { this.iconurl = iconurl; }
	public void setGender(String gender) { this.gender = gender; }
	public void setAvatar_hd(String avatar_hd) { this.avatar_hd = avatar_hd; }
}
