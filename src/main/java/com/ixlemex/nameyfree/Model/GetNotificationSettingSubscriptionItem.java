package com.ixlemex.nameyfree.Model;

/**
 * One subscription of the notification settings reply. The app reads none of its fields.
 */
public class GetNotificationSettingSubscriptionItem{

	@Override
 	public String toString(){
		return 
			"GetNotificationSettingSubscriptionItem{" + 
			"}";
		}
}
