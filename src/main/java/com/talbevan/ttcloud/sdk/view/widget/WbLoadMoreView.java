package com.talbevan.ttcloud.sdk.view.widget;

/**
 * The user home's load-more footer; the same footer as the other lists.
 */
public class WbLoadMoreView extends CustomLoadMoreView {
}
