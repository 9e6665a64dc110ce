/*
 * Carries the refresh and load paging cursors and a clean flag.
 */
package ai.talbevan.data.domain;

/**
 * 游标参数的封装
 */
public class TimeParam {

    public String refreshCursor;//下拉刷新游标参数
    public String loadCursor;//上拉加载游标参数
    public boolean clean;

}
