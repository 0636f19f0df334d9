/*
 * Gson model holding a single total_accepted count as a String, e.g. "5", which callers parse
 * before numeric use; toString prints it under its JSON key.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class GetReferralCountPojoItem{

	@SerializedName("total_accepted")
	private String totalAccepted;

	public void setTotalAccepted(String totalAccepted){
		this.totalAccepted = totalAccepted;
	}

	public String getTotalAccepted(){
		return totalAccepted;
	}

	@Override
 	public String toString(){
		return 
			"GetReferralCountPojoItem{" + 
			"total_accepted = '" + totalAccepted + '\'' + 
			"}";
		}
}
