/*
 * Gson model of a badge-count response: two counts delivered as strings plus a message and a
 * boolean status.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class BadgeCounterPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("total_invites")
	private String totalInvites;

	@SerializedName("total_likes")
	private String totalLikes;

	/**
	 * Primitive boolean, so a response without status deserializes as false rather than null.
	 */
	@SerializedName("status")
	private boolean status;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	/**
	 * Counts such as total_invites arrive as text, e.g. "3", and need parsing before numeric use.
	 */
	public void setTotalInvites(String totalInvites){
		this.totalInvites = totalInvites;
	}

	public String getTotalInvites(){
		return totalInvites;
	}

	public void setTotalLikes(String totalLikes){
		this.totalLikes = totalLikes;
	}

	public String getTotalLikes(){
		return totalLikes;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"BadgeCounterPojo{" + 
			"msg = '" + msg + '\'' + 
			",total_invites = '" + totalInvites + '\'' + 
			",total_likes = '" + totalLikes + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
