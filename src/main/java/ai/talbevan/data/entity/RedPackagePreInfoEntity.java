/*
 * Gathers red packet configuration: money bounds as longs; counts, limits and intervals as ints;
 * and URLs, tokens and several switches as strings. Values kept as strings, such as
 * use_new_poi_search and red_top_count_one_day, must be parsed by callers before use.
 */
package ai.talbevan.data.entity;

public class RedPackagePreInfoEntity {

    public int red_direct_min_count;
    public long red_bottom_money;
    public long red_top_money;
    public long red_part_money;
    public int move_count;
    public int move_min;
    public int move_max;
    public String red_top_count_one_day;
    public int shows;
    public String task_redpackage_url;
    public String task_share_url;
    public int draw_times_one_day;
    public boolean can_draw;
    public int user_status_time;
    public String unregister_hesitation_period;
    public int red_poll_interval;
    public String red_default_wishes;
    public long draw_min;
    public long draw_max;
    public String user_undraw_info;
    public String map_token;
    public String use_new_poi_search;
    public String poi_search_paging;
}
