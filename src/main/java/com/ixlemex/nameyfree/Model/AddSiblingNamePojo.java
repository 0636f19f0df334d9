/*
 * Holds a parsed reply in the shape msg, data and status. The fields have no setters, so Gson
 * fills them by reflection and callers only read them.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Names matching a typed sibling name, for the dropdown.
 */
public class AddSiblingNamePojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<AddSiblingNamePojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	/**
	 * Stays null when the reply has no "data" key.
	 */
	public List<AddSiblingNamePojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"AddSiblingNamePojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
