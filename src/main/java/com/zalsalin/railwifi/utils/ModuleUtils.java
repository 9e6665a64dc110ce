/*
 * Builds a static list of module tags once, when the class loads. Each tag takes its icon, label
 * and page path from the same index of three parallel arrays, plus default and rail-service flags.
 * findModules then looks a tag up by its id, and the two order arrays list module constants as
 * display sequences.
 */
package com.zalsalin.railwifi.utils;

import android.util.SparseArray;

import com.zalsalin.railwifi.R;

import java.util.ArrayList;

public class ModuleUtils {
	public static final int MODULEADD = 0;
	public static final int MODULESHOPPING = 1;
	public static final int MODULETRAINSERVER = 2;
	public static final int MODULEMOVIE = 3;
	public static final int MODULEFUNNY = 4;
	public static final int MODULEBOOK = 5;
	public static final int MODULEGAME = 6;
	public static final int MODULEMUSIC = 7;
	public static final int MODULETVSERIAL = 8;
	public static final int MODULEALLIIANCE = 9;
	public static final int MODULECITYINTRO = 10;
	public static final int MODULEVIRTUREOX = 11;
	public static final int MODULEVIRTURELEILAOSHI = 12;
	public static final int MODULEVIRTUREMOMO = 13;
	public static final int MODULEVIRTURESLOWLIFE = 14;
	public static final int MODULEVIRTUREJIANGYOU = 15;

	/**
	 * Every module constant except MODULEADD.
	 */
	public static int[] railwayOrder = new int[] { 
		MODULETRAINSERVER, MODULEALLIIANCE, MODULESHOPPING, MODULECITYINTRO, 
		MODULEMOVIE, MODULEMUSIC, MODULEBOOK, MODULEFUNNY, MODULEVIRTUREOX, 
		MODULEVIRTURELEILAOSHI, MODULEVIRTUREMOMO, MODULEVIRTURESLOWLIFE, 
		MODULEGAME, MODULETVSERIAL, MODULEVIRTUREJIANGYOU};

	/**
	 * Leaves out MODULEADD, MODULESHOPPING and MODULETRAINSERVER.
	 */
	public static int[] normalOrder = new int[] { 
		MODULEMOVIE, MODULEMUSIC, MODULEBOOK, MODULEFUNNY, 
		MODULEGAME, MODULEALLIIANCE, MODULECITYINTRO, MODULETVSERIAL, 
		MODULEVIRTUREOX, MODULEVIRTURELEILAOSHI, MODULEVIRTUREMOMO, MODULEVIRTURESLOWLIFE,
		MODULEVIRTUREJIANGYOU};

	/**
	 * Only whether a key is present matters. The static block fills keys 0 to 9 here and keys 0
	 * and 1 in railServiceArray.
	 */
	public static SparseArray<Boolean> defaultArray;
	public static SparseArray<Boolean> railServiceArray;
	public static ArrayList<ModuleUtils.TagWrapper> tagLists;

	/**
	 * Entry i of resArray, descArray and srcPathArray goes into the same tag, so the other two
	 * arrays need at least as many entries as descArray.
	 */
	public static int resArray[] = { R.drawable.p_sy_dcfw, R.drawable.p_sy_lcfw,
			R.drawable.add_icon_movie, R.drawable.add_icon_funny,
			R.drawable.add_icon_book, R.drawable.add_icon_game,
			R.drawable.add_icon_music, R.drawable.p_sy_app_dsj,
			R.drawable.add_icon_alliance, 
			R.drawable.p_sy_csfc, 
			R.drawable.p_sy_app_ox,
			R.drawable.p_sy_app_lls,
			R.drawable.p_sy_app_mo, 
			R.drawable.p_sy_app_msh, 
			R.drawable.p_sy_app_jy
			 };
	public static String[] descArray = { "订餐服务", "列车服务", "看电影", "逗你玩", "闲翻书",
			"游戏", "听音乐", "电视剧", "铁旅联盟", "城市风采",
			"OX", "雷老师", "MOMO",
			"漫生活", "酱油工厂"
			
			};
	/**
	 * Only the last five modules have a page path; the rest hold empty strings.
	 */
	public static String[] srcPathArray = { "", "", "", "", "", "", "", "", "",
			"", "http://h5.portal.example:8080/vuser/hmlt5Vuser/littlewhite/index.html", 
			"http://h5.portal.example:8080/vuser/hmlt5Vuser/leilaoshi/index.html",
			"http://h5.portal.example:8080/vuser/hmlt5Vuser/momo/index.html",
			"http://h5.portal.example:8080/vuser/hmlt5Vuser/manlife/index.html",
			"http://img.portal.example:8080/h5/jiangyou/portal/index.html"
			};
	static {
		// Static initialisers run in textual order, so the arrays above are already filled when
		// this block runs.
		defaultArray = new SparseArray<Boolean>();
		defaultArray.put(MODULEADD, true);
		defaultArray.put(MODULESHOPPING, true);
		defaultArray.put(MODULETRAINSERVER, true);
		defaultArray.put(MODULEMOVIE, true);
		defaultArray.put(MODULEFUNNY, true);
		defaultArray.put(MODULEBOOK, true);
		defaultArray.put(MODULEGAME, true);
		defaultArray.put(MODULEMUSIC, true);
		defaultArray.put(MODULETVSERIAL, true);
		defaultArray.put(MODULEALLIIANCE, true);

		railServiceArray = new SparseArray<Boolean>();
		railServiceArray.put(MODULEADD, true);
		railServiceArray.put(MODULESHOPPING, true);

		tagLists = new ArrayList<ModuleUtils.TagWrapper>();
		ModuleUtils.TagWrapper temp;

		// Flags are looked up by the index i, while tagId is i + 1. Index 0 gets tagId 1 and both
		// flags, because key 0 is in both arrays. Index 10 gets tagId 11 and neither flag, because
		// SparseArray.get returns null for an absent key.
		for (int i = 0; i < descArray.length; i++) {
			temp = new ModuleUtils.TagWrapper();
			temp.tagId = i + 1;
			temp.drawableRes = resArray[i];
			temp.tagDesc = descArray[i];
			temp.srcPath = srcPathArray[i];
			temp.isDefault = defaultArray.get(i) != null ? true : false;
			temp.isRailService = railServiceArray.get(i) != null ? true : false;

			tagLists.add(temp);
		}
	}

	/**
	 * Holder for one module tag; the loop above never sets imgPath.
	 */
	public static class TagWrapper {
		public int tagId;
		public int drawableRes;
		public String tagDesc;
		public String srcPath;
		public boolean isDefault;
		public boolean isRailService;
		public String imgPath;

		@Override
		public boolean equals(Object o) {
			// Tags are equal when their tagId values match. A null argument gives false, and an
			// argument that is not a TagWrapper throws from the cast.
			return o != null ? ((TagWrapper) o).tagId == this.tagId : false;
		}
	}

	/**
	 * Returns the first tag in tagLists with this id, or null; the ids built run from 1 to 15.
	 */
	public static ModuleUtils.TagWrapper findModules(int id) {
		for (ModuleUtils.TagWrapper wrapper : tagLists) {
			if (wrapper.tagId == id) {
				return wrapper;
			}
		}
		return null;
	}
}
