/*
 * Carries the country list reply. Gson reads the "data" array into a list of
 * GetCountryListPojoItem, with msg and status beside it.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All countries with their phone codes, for the country pickers.
 */
public class GetCountryListPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<GetCountryListPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<GetCountryListPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	/**
	 * Prints the list through its elements' own toString, and prints "null" when data was absent.
	 */
	@Override
 	public String toString(){
		return 
			"GetCountryListPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
