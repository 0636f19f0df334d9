/*
 * Parsed vote list reply. Status marks success, msg carries the server's text, and data holds one
 * PollVoteListPojoItem per user.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The users who liked one name in a poll.
 */
public class PollVoteListPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<PollVoteListPojoItem> data;

	@SerializedName("status")
	private boolean status;

	public String getMsg(){
		return msg;
	}

	public List<PollVoteListPojoItem> getData(){
		return data;
	}

	public boolean isStatus(){
		return status;
	}

	/**
	 * Debug text in which data prints through each item's toString.
	 */
	@Override
 	public String toString(){
		return 
			"PollVoteListPojo{" + 
			"msg = '" + msg + '\'' + 
			",data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
