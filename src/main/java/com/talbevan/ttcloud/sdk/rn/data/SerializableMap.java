/*
 * Holds the fields that RnLauncher turns into the media detail page's JSON args with Gson; each
 * field name becomes a JSON key.
 */
package com.talbevan.ttcloud.sdk.rn.data;

import java.io.Serializable;

public class SerializableMap implements Serializable {
	public String uid;
	public String access_token;
	public String mid;
	public String audio_id;
	public String seek;
	public String guid;
	public String ver;
	public String isFirst;
	public String user_name;
	public String icon;
	public String source_id;
	public boolean showTutorial;
	public String go_comment;
}
