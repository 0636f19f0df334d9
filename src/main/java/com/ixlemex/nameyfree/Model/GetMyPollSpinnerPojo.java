/*
 * Parsed reply whose data items print as their poll names, because
 * GetMyPollSpinnerPojoItem.toString returns pollName. Msg and status sit beside the list.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's polls, as shown in the add-to-poll spinners.
 */
public class GetMyPollSpinnerPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<GetMyPollSpinnerPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<GetMyPollSpinnerPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	/**
	 * With two polls this reads, for example, data = '[Poll A, Poll B]', since each item prints
	 * its pollName.
	 */
	@Override
 	public String toString(){
		return 
			"GetMyPollSpinnerPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
