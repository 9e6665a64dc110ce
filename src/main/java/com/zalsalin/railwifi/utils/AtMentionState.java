package com.zalsalin.railwifi.utils;

import android.content.Context;
import android.view.View;

import com.zalsalin.railwifi.network.GsonResponseObject;

import java.util.ArrayList;

/**
 * The comment block of a screen (CommentLayoutUtil) with the state of a reply that mentions
 * someone ("@name"): whether the mention is on, and the person's nickname and gender ("0" male,
 * "1" female).
 */
public class AtMentionState extends CommentLayoutUtil {

	/** A screen that shows the reply input, plain or with the "@" of the person answered. */
	public interface AtMentionListener {
		default void showReplyInput() { }
		default void showReplyWithAt() { }
		default void showReply() { }
		default void showAtMention() { }
	}

	public static boolean atMode;
	public static boolean mentionActive;
	public static String atNickname = "";
	public static String nickname = "";
	public static String atGender = "";
	public static String gender = "";

	public AtMentionState(Context context, View view, View replyView, String type, String id, String commentTotal,
			ArrayList<GsonResponseObject.CommentElem> list) {
		super(context, view, replyView, type, id, commentTotal, list);
	}

	public AtMentionState(Context context, View view, View replyView, String type, String id, String commentTotal,
			ArrayList<GsonResponseObject.CommentElem> list, boolean isJoke) {
		super(context, view, replyView, type, id, commentTotal, list, isJoke);
	}

	public void init() {
		resetCommentList();
	}

	public void refresh() {
		resetCommentList();
	}

	public void setMainColor(int color) {
		setCommentColor(color);
	}
}
