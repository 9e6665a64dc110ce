/*
 * Holds a server reply as a status code, a message, and a Data wrapper whose item is one
 * NewsListEntity.Items entry.
 */
package ai.talbevan.data.entity.response;

import ai.talbevan.data.entity.NewsListEntity;

public class ArticleInfoResponse {

    public int code;
    public String msg;
    public Data data;


    public static class Data {
        public NewsListEntity.Items item;


    }
}
