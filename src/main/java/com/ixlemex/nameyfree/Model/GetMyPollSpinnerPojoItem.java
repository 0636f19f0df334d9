package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One poll as an entry of the add-to-poll spinner.
 */
public class GetMyPollSpinnerPojoItem{

	@SerializedName("id")
	private String id;

	@SerializedName("poll_name")
	private String pollName;

	public String getId(){
		return id;
	}

	@Override
 	public String toString(){
		return pollName;
		}
}
