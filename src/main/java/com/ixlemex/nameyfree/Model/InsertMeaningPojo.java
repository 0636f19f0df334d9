package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to inserting a new meaning: success and a message only.
 */
public class InsertMeaningPojo{

	@SerializedName("msg")
	private String msg;

	/**
	 * A JSON boolean. A missing status key reads as false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"InsertMeaningPojo{" + 
			"msg = '" + msg + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
