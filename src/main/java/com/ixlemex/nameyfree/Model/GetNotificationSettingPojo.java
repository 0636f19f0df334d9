/*
 * Gson model of a notification-settings response: a message, a status flag, the setting rows under
 * data and the subscription rows under subscription.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotificationSettingPojo{

	@SerializedName("msg")
	private String msg;

	/**
	 * Null, not empty, when the response omits data, so iterating callers need a null check.
	 */
	@SerializedName("data")
	private List<GetNotificationSettingPojoItem> data;

	@SerializedName("subscription")
	private List<GetNotificationSettingSubscriptionItem> subscription;

	/**
	 * Primitive boolean; a missing status key leaves it false.
	 */
	@SerializedName("status")
	private boolean status;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setData(List<GetNotificationSettingPojoItem> data){
		this.data = data;
	}

	public List<GetNotificationSettingPojoItem> getData(){
		return data;
	}

	public void setSubscription(List<GetNotificationSettingSubscriptionItem> subscription){
		this.subscription = subscription;
	}

	public List<GetNotificationSettingSubscriptionItem> getSubscription(){
		return subscription;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	/**
	 * Lists are printed through each item's own toString.
	 */
	@Override
 	public String toString(){
		return 
			"GetNotificationSettingPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",subscription = '" + subscription + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
