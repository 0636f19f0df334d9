package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The signup reply: success, a message and the id of the new user.
 */
public class SignUpPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("userId")
	private String userId;

	/**
	 * A JSON boolean. A missing status key reads as false.
	 */
	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public String getUserId(){
		return userId;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"SignUpPojo{" + 
			"msg = '" + msg + '\'' + 
			",userId = '" + userId + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
