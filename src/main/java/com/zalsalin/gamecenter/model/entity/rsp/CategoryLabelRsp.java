/*
 * Response holding a status string, the left-side category list and the right-side label list as
 * public fields.
 */
package com.zalsalin.gamecenter.model.entity.rsp;

import com.zalsalin.gamecenter.model.entity.CategoryInfo;
import com.zalsalin.gamecenter.model.entity.LabelInfo;

import java.util.ArrayList;

public class CategoryLabelRsp {
	public String status;
	public ArrayList<CategoryInfo> taglist;// 左侧类别
	public ArrayList<LabelInfo> labellist;// 右侧标签
}
