/*
 * Same envelope as the list replies, with msg and status. Gson reads "data" into a single
 * GetReferralCountPojoItem, so the JSON there has to be an object, not an array.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The referral count. Here data is one object, not a list.
 */
public class GetReferralCountPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private GetReferralCountPojoItem data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	/**
	 * Null when "data" is absent.
	 */
	public GetReferralCountPojoItem getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GetReferralCountPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
