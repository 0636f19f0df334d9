/*
 * Gson model of one origin: id and origin_name come from the JSON, and a local isChecked flag for
 * the picker starts false on every new object.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One name origin.
 */
public class GetOriginListPojoItem{

	@SerializedName("id")
	private String id;

	@SerializedName("origin_name")
	private String originName;

	/**
	 * Selection state for the picker, never sent by the server.
	 */
	private boolean isChecked = false;

	public String getId(){
		return id;
	}

	public String getOriginName(){
		return originName;
	}

	/**
	 * Changes only the local flag, which toString also prints.
	 */
	public void setChecked(boolean checked){
		this.isChecked = checked;
	}

	public boolean isChecked(){
		return isChecked;
	}

	@Override
 	public String toString(){
		return 
			"GetOriginListPojoItem{" + 
			"id = '" + id + '\'' + 
			",origin_name = '" + originName + '\'' + 
			",isChecked = '" + isChecked + '\'' + 
			"}";
		}
}
