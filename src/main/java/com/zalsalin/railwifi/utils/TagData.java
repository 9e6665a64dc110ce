package com.zalsalin.railwifi.utils;

/** The tags of a tag filter: one tag of the server's tag list (main tag or sub tag). */
public class TagData {

	public static class TagItem {
		public String name;
		public String label_id;
		public String parent_id;
		/** Position in the filter: 0 the main tag, 1 the sub tag. */
		public int order;

		public TagItem(String name, String labelId, String parentId, int order) {
			this.name = name;
			this.label_id = labelId;
			this.parent_id = parentId;
			this.order = order;
		}
	}
}
