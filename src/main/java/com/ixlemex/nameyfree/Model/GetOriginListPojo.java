/*
 * Holds the origin list reply as Gson parsed it: msg, a list under data, and the status flag, each
 * filled from the key in its annotation.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All name origins, for the origin picker.
 */
public class GetOriginListPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<GetOriginListPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<GetOriginListPojoItem> getData(){
		return data;
	}

	/**
	 * Reads false when "status" is absent.
	 */
	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"GetOriginListPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
