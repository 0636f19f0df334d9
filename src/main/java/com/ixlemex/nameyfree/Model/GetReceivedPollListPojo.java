/*
 * Gson maps the received-poll reply onto msg, data and status. The Java field names can change
 * freely, because the annotations fix the JSON keys.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The polls the user was invited to.
 */
public class GetReceivedPollListPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<GetReceivedPollListPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	/**
	 * Returns the same list object Gson built, not a copy.
	 */
	public List<GetReceivedPollListPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GetReceivedPollListPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
