package com.talbevan.ttcloud.sdk.domain;

/**
 * The image-article page as the pager screens name it.
 */
public class ImagePager extends ai.talbevan.data.domain.ImagePager {
}
