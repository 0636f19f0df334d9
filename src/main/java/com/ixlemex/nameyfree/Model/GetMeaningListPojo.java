/*
 * Gson builds this from the meaning search reply, setting the private fields from the keys msg,
 * data and status. The class has no setters.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Meanings matching a typed keyword, for the dropdown.
 */
public class GetMeaningListPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<GetMeaningListPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	/**
	 * Null when the reply lacks "data"; an empty JSON array gives an empty list instead.
	 */
	public List<GetMeaningListPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GetMeaningListPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
