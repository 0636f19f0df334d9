/*
 * Gson maps the top characteristics reply onto msg, data and status. The class has nothing beyond
 * getters and a debug toString.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The top ten characteristics (meanings).
 */
public class Top10CharacteristicsPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<Top10CharacteristicsPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	/**
	 * Null when the reply has no "data" key.
	 */
	public List<Top10CharacteristicsPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"Top10CharacteristicsPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
