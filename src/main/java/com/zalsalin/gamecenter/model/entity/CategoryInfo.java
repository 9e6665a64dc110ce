package com.zalsalin.gamecenter.model.entity;

import java.util.ArrayList;

/** A game category with its sub-labels. */
public class CategoryInfo {
	public String label_id;
	public String name;
	public String img_path;
	public ArrayList<CategoryInfo> child_list;
}
