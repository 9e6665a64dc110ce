/*
 * Serializable wrapper whose single NativeMap field carries one NewsListEntity.Items entry.
 */
package ai.talbevan.data.entity.rn;

import ai.talbevan.data.entity.NewsListEntity;

import java.io.Serializable;

public class LKRnArticleEntity implements Serializable {

    public NewsListEntity.Items NativeMap;
}
