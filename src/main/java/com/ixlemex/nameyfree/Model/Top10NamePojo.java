/*
 * Holds the top names reply as Gson parsed it from the keys msg, data and status. The class itself
 * does no sorting or splitting of the list.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The top ten names, boys and girls in one list.
 */
public class Top10NamePojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<Top10NamePojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<Top10NamePojoItem> getData(){
		return data;
	}

	/**
	 * False on a failed reply or when the "status" key is missing.
	 */
	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"Top10NamePojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
