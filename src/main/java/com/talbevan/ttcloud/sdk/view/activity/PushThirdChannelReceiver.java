/*
 * Subclasses Umeng's Meizu push receiver without overriding anything, so it inherits all of that
 * receiver's behaviour.
 */
package com.talbevan.ttcloud.sdk.view.activity;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class PushThirdChannelReceiver extends UmengMeizuPushReceiver {
}
