/*
 * Same msg, data and status envelope as the other replies. It also has an empty public
 * constructor, so code can create an instance whose fields are null and false.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The contacts that use the app, as cached from the contact sync reply.
 */
public class InstalledContactListPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<InstalledContactListPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public InstalledContactListPojo(){
	}

	public String getMsg(){
		return msg;
	}

	/**
	 * Null for an instance made by the no-argument constructor, since nothing sets data in that
	 * case.
	 */
	public List<InstalledContactListPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"InstalledContactListPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
