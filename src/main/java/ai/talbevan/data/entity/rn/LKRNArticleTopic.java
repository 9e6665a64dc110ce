/*
 * Serializable wrapper whose single NativeMap field carries one Article.Topic.
 */
package ai.talbevan.data.entity.rn;

import ai.talbevan.data.domain.Article;

import java.io.Serializable;

public class LKRNArticleTopic implements Serializable {

    public Article.Topic NativeMap;
}
