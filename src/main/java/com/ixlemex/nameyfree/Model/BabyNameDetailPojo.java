package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The details of one name; the list holds that name as its first item.
 */
public class BabyNameDetailPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<BabyNameDetailPojoItem> data;

	/**
	 * A JSON boolean. A missing status key reads as false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<BabyNameDetailPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"BabyNameDetailPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
