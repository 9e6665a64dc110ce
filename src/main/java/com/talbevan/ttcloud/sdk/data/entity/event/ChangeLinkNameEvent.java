/*
 * Carries one public linkName string, null until assigned.
 */
package com.talbevan.ttcloud.sdk.data.entity.event;

public class ChangeLinkNameEvent {

	public String linkName;
}
