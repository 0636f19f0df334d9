/*
 * Gson model of one received poll invitation. Every field, counts included, is a String taken
 * verbatim from the JSON key in its annotation. A missing key yields null, so callers compare or
 * parse the text themselves.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One poll the user was invited to; the names are the creator's.
 */
public class GetReceivedPollListPojoItem{

	@SerializedName("id")
	private String id;

	@SerializedName("poll_name")
	private String pollName;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("tot_names")
	private String totNames;

	/**
	 * "y" when the invitation was read.
	 */
	@SerializedName("isRead")
	private String isRead;

	/**
	 * A separate string from the read flag above; its values are not interpreted here.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("total_likes")
	private String totalLikes;

	@SerializedName("userId")
	private String userId;

	public String getId(){
		return id;
	}

	public String getPollName(){
		return pollName;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getLastName(){
		return lastName;
	}

	public String getTotNames(){
		return totNames;
	}

	/**
	 * Compare with "y".equals(getIsRead()) rather than the reverse, since a missing key makes this
	 * null.
	 */
	public String getIsRead(){
		return isRead;
	}

	public String getStatus(){
		return status;
	}

	public String getTotalLikes(){
		return totalLikes;
	}

	public String getUserId(){
		return userId;
	}

	/**
	 * Prints every field under its JSON key, for logging.
	 */
	@Override
 	public String toString(){
		return 
			"GetReceivedPollListPojoItem{" + 
			"id = '" + id + '\'' + 
			",poll_name = '" + pollName + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",tot_names = '" + totNames + '\'' + 
			",isRead = '" + isRead + '\'' + 
			",status = '" + status + '\'' + 
			",total_likes = '" + totalLikes + '\'' + 
			",userId = '" + userId + '\'' + 
			"}";
		}
}
