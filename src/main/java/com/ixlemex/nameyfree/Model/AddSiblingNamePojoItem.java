/*
 * Gson-mapped holder for one baby_name string; toString returns that bare name, or null when it
 * was never set.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class AddSiblingNamePojoItem{

	@SerializedName("baby_name")
	private String babyName;

	public void setBabyName(String babyName){
		this.babyName = babyName;
	}

	public String getBabyName(){
		return babyName;
	}

	@Override
	public String toString(){
		return
				babyName;
	}
}
