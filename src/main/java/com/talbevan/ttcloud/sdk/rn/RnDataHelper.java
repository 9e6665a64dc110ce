/*
 * Stores and reads the current audio's mid, id and seek position through TsdSPUtils under three
 * fixed keys, using the context from ContextHolder. Each setter writes one key, and the matching
 * getter reads that key back, falling back to an empty string or 0 when nothing has been written.
 */
package com.talbevan.ttcloud.sdk.rn;

import ai.talbevan.data.util.TsdSPUtils;

import com.talbevan.ttcloud.sdk.util.ContextHolder;

public class RnDataHelper {

	private static final String RN_CUR_AUDIO_MID = "rn_cur_audio_mid";
	private static final String RN_CUR_AUDIO_ID = "rn_cur_audio_id";
	private static final String RN_CUR_AUDIO_SEEK = "rn_cur_audio_seek";

	public static void setRnCurAudioMid(String mid) {
		TsdSPUtils.put(ContextHolder.getContext(), RN_CUR_AUDIO_MID, mid);
	}

	public static String getRnCurAudioMid() {
		return (String) TsdSPUtils.get(ContextHolder.getContext(), RN_CUR_AUDIO_MID, "");
	}

	public static void setRnCurAudioId(String mid) {
		TsdSPUtils.put(ContextHolder.getContext(), RN_CUR_AUDIO_ID, mid);
	}

	public static String getRnCurAudioId() {
		return (String) TsdSPUtils.get(ContextHolder.getContext(), RN_CUR_AUDIO_ID, "");
	}

	public static void setRnCurAudioSeek(int seek) {
		TsdSPUtils.put(ContextHolder.getContext(), RN_CUR_AUDIO_SEEK, seek);
	}

	public static int getRnCurAudioSeek() {
		// The cast unboxes the stored object, so the value saved under this key must be an
		// Integer, which setRnCurAudioSeek guarantees by passing an int.
		return (int) TsdSPUtils.get(ContextHolder.getContext(), RN_CUR_AUDIO_SEEK, 0);
	}

}
