/*
 * Callback contract for a red package map screen: home data, directed packages as one item with an
 * overall count, the received status and the result of a receive attempt. A failed receive is
 * reported as a message string.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.entity.RedPackageDirectionalEntity;
import ai.talbevan.data.entity.RedPackageHomeDirectRedEntity;
import ai.talbevan.data.entity.RedPackageHomeRedEntity;
import ai.talbevan.data.entity.RedPackageIsReceivedEntity;
import ai.talbevan.data.entity.RedPackageReceiveEntity;

public interface RedPackageMapView {
    void loadRedPackageHomeRed(RedPackageHomeRedEntity data);
    void loadRedPackageHomeDirectRed(RedPackageHomeDirectRedEntity data);
    void loadRedPackageHomeDirectRedList(int totalCount, RedPackageDirectionalEntity item);
    void loadRedPackageIsReceived(RedPackageIsReceivedEntity data);
    void loadRedPackageReceive(RedPackageReceiveEntity data);
    void loadRedPackageReceiveFail(String s);
}
