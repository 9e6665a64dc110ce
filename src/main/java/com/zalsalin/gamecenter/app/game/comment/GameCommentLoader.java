package com.zalsalin.gamecenter.app.game.comment;

/** Loads a game's comments by cursor, and sends the user's comment. */
public interface GameCommentLoader {
	void loadComments(String objectId, String userId, String cursor, String version);

	void cancel();

	void submitComment(String objectId, String userId, String starLevel, String content, String version);
}
