package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The details of one poll. Here data is one object, not a list.
 */
public class MyPollDetailsPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private Data data;

	/**
	 * A JSON boolean. A missing status key reads as false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public Data getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"MyPollDetailsPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
