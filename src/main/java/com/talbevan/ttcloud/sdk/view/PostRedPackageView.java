/*
 * Callbacks for posting a red package. The upload result carries the balance entity, a video flag
 * and the media list, and the post result carries a position; balance loading reports on its own,
 * and every failure carries a message.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.MediaMetaData;
import ai.talbevan.data.entity.RedPackageSendEntity;
import ai.talbevan.data.entity.RedPackageUserBalanceEntity;

import java.util.List;

public interface PostRedPackageView {

    void loadUpUCloudSuccess(RedPackageUserBalanceEntity entity, boolean video, List<MediaMetaData> resultList);

    void loadUpUCloudFail(String msg);

    void loadBalanceSuccess(RedPackageUserBalanceEntity entity);

    void loadBalanceFail(String msg);

    void loadPostRedPackageSuccess(int position, RedPackageSendEntity entity);

    void loadPostRedPackageFail(String msg);
}
