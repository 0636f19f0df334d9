package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of every action that only reports success or failure and a message.
 */
public class CommonPojo{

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
			"CommonPojo{" + 
			"msg = '" + msg + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
