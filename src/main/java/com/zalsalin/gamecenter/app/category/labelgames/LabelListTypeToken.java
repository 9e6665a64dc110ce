package com.zalsalin.gamecenter.app.category.labelgames;

import com.google.gson.reflect.TypeToken;
import com.zalsalin.gamecenter.model.entity.LabelInfo;

import java.util.ArrayList;

/** Gson type of a channel's label list. */
class LabelListTypeToken extends TypeToken<ArrayList<LabelInfo>> {

	LabelListTypeToken(LabelGamesActivity activity) {
	}
}
