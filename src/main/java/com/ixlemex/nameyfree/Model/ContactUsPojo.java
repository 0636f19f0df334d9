package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a contact inquiry: success and a message to show.
 */
public class ContactUsPojo{

	@SerializedName("msg")
	private String msg;

	/**
	 * A JSON boolean. A missing status key reads as false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"ContactUsPojo{" + 
			"msg = '" + msg + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
