package com.zalsalin.gamecenter.app.recommend.template;

import com.google.gson.reflect.TypeToken;
import com.zalsalin.gamecenter.model.entity.CategoryInfo;

import java.util.ArrayList;

/** Gson type of a channel's category list. */
class CategoryTypeToken extends TypeToken<ArrayList<CategoryInfo>> {

	CategoryTypeToken(GameTemplateActivity activity) {
	}
}
