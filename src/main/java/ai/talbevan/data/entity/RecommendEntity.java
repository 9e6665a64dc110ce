/*
 * Models a recommendation page: status, cursors for refresh and load-more, a clean flag, tips,
 * banners, and a list of Data sections. A section can carry a single Data2 item, a list of Datas
 * cards and an optional More link. Datas holds TvUrls, each an episode with url-and-free-flag
 * sources, and MovieUrls. Data2 and its Newest, Episodes and Sources parts are Serializable while
 * the page and Data are not, so one item can go through Java serialization on its own.
 */
package ai.talbevan.data.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendEntity {

    public int code;
    public String msg;
    public String refreshCursor;
    public String loadMoreCursor;
    public boolean clean;
    public String tips;

    public List<Banner> banner;
    public List<Data> data;

    /**
     * This Banner is its own type, distinct from NewsListEntity.Banner despite having the same
     * four fields, so the two are not interchangeable.
     */
    public static class Banner{
        public String linkType;
        public String linkUrl;
        public String url;
        public String title;
    }
    public static class Data {
        public Object customContent;
        public String style;
        public String type;
        public String flag;
        public Data2 data;
        public List<Datas> datas;
        public More more;
        public String name;
    }

    public static class More {
        public String action;
        public String name;
    }

    public static class Datas {
        public String type;
        public String channel;
        public String first_line;
        public String second_line;
        public String pic_url;
        public Object alg;
        public String left_down;
        public String right_down;
        public String iid;
        public List<TvUrls> tv_urls;
        public List<MovieUrls> movie_urls;
    }

    public static class TvUrls {
        public String episode;
        public List<Sources> sources;

        /**
         * TvUrls.Sources and the top-level Sources have the same shape but are different classes;
         * only the top-level one is Serializable.
         */
        public static class Sources {
            public String url;
            public boolean is_free;
        }
    }

    public static class MovieUrls {
        public String sources;
    }

    public static class Data2 implements Serializable{
        public Object alg;

        public String appid;

        public String channel;
        public String cover_url;//封面展示图
        /**
         * alg, response, nativeAd and nativeMediaADData are typed Object, so serializing a Data2
         * works only when the values placed there are serializable.
         */
        public Object response;
        public Object nativeAd;
        public Object nativeMediaADData;
        public String nativevideoposid;
        public String summary;
        public String title;
        public String iid;
        public String src;   //播放源
        public String layout;

        public String[] images;
        public String url;
        public String picurl;
        public String pub_time;
        /**
         * loaded_ad and isContainYouKu are set to false explicitly, which matches the default a
         * boolean field would take anyway.
         */
        public boolean loaded_ad = false;//是否有原生广告
        public String vid;//播放源id
        public String type;//0 视频类型 1 为文本类型（即便没有图片，也是图片）
        public boolean isContainYouKu = false;

        public boolean is_all;//0 为弹窗播放（当前集播完为整个视频播完）1为 继续在播放（全部播完为整个视频播完）

        public String present_str;
        public Newest newest;
        public boolean has_read;
        public String pic_url;
        public String view_img_type;//图标类型(0 视频 1 无  2 点赞 3 图集，4 网页)

        //        详情页extra数据库
        public List<String> types;//	分类
        public String d_score;//	评分
        public List<String> directors;//	导演
        public List<String> actors;//	主演
        public List<String> areas;//	地区
        public String des;//	简介
        public String left_down;
        public String right_down;
        public String left_up;
        public List<Episodes> episodes;

        public boolean ad;

    }

    public static class Newest implements Serializable {
        public String episode;
    }

    public static class Episodes implements Serializable {
        public String episode;
        public List<Sources> sources;
    }

    public static class Sources implements Serializable {
        public String url;
        public boolean is_free;  //是否免费观看
    }
}
