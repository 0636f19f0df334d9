/*
 * Gson model of one created poll: id, poll_name and tot_names are copied from the JSON object by
 * their serialized keys and returned unchanged by the getters, and any absent key leaves its field
 * null.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One poll the user created.
 */
public class GetMyCreatedPollListPojoItem{

	@SerializedName("id")
	private String id;

	@SerializedName("poll_name")
	private String pollName;

	/**
	 * A string, passed to setText as it is.
	 */
	@SerializedName("tot_names")
	private String totNames;

	public String getId(){
		return id;
	}

	public String getPollName(){
		return pollName;
	}

	public String getTotNames(){
		return totNames;
	}

	@Override
 	public String toString(){
		return 
			"GetMyCreatedPollListPojoItem{" + 
			"id = '" + id + '\'' + 
			",poll_name = '" + pollName + '\'' + 
			",tot_names = '" + totNames + '\'' + 
			"}";
		}
}
