/*
 * Single public flag isUserCertified, which starts true unless a caller clears it.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class WalletRefreshEvent {

	public boolean isUserCertified=true;
}
