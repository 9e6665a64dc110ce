package com.zalsalin.railwifi.utils;

/** The bounds of a clip area in pixels. */
public class ClipRect {

	private int left;
	private int top;
	private int right;
	private int bottom;

	public void setLeft(int left) { this.left = left; }
	public void setTop(int top) { this.top = top; }
	public void setRight(int right) { this.right = right; }
	public void setBottom(int bottom) { this.bottom = bottom; }
}
