/*
 * Gson fills the saved-name reply into these fields by their annotated keys. The getters return
 * them as stored, with no checks.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The names the user saved.
 */
public class MySavedNamePojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<MySavedNamePojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	/**
	 * Null if "data" is missing; iterating it in that case throws NullPointerException.
	 */
	public List<MySavedNamePojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"MySavedNamePojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
