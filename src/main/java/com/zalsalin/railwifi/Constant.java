package com.zalsalin.railwifi;

/** Intent and bundle keys shared between screens. */
public class Constant {

	public static final String INTENT_PARAM_FUNCTION_TEMPLATE_TYPE_NAME = "function_template_type_name";
	public static final String INTENT_PARAM_FUNCTION_TEMPLATE_OBJECT_ID = "function_template_object_id";
	public static final String INTENT_PARAM_FUNCTION_TEMPLATE_NODE = "function_template_node";
	public static final String VALUE_TEMPLATE_TYPE_JOKES_COMMENT = "jokes_comment";

	public static final String PARA_MOVIE_ID = "movie_id";
	public static final String PARA_MOVIE_POSITION = "movie_position";
	public static final String PARA_MOVIE_PATH = "movie_path";
	public static final String PARA_MOVIE_IMG = "movie_img";
	public static final String PARA_TYPE = "type";
}
