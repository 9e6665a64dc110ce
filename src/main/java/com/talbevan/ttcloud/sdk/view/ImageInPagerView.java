/*
 * Extends LoadDataView with a callback that receives the list of images to show.
 */
package com.talbevan.ttcloud.sdk.view;

import ai.talbevan.data.domain.ImagePager;

import java.util.List;

public interface ImageInPagerView extends LoadDataView {

    void showImage(List<ImagePager> resultList);

}
