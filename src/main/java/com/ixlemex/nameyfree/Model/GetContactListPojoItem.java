/*
 * Contact entry pairing a phone number and display name with a namey_id, built through the
 * three-argument constructor and mapped to JSON keys by Gson.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class GetContactListPojoItem{

	@SerializedName("number")
	private String number;

	@SerializedName("name")
	private String name;

	@SerializedName("namey_id")
	private String nameyId;

	/**
	 * Argument order is number, name, nameyId; all three are Strings, so swapping them compiles
	 * without error.
	 */
	public GetContactListPojoItem(String number, String name, String nameyId) {
		this.number = number;
		this.name = name;
		this.nameyId = nameyId;
	}

	public void setNumber(String number){
		this.number = number;
	}

	public String getNumber(){
		return number;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setNameyId(String nameyId){
		this.nameyId = nameyId;
	}

	public String getNameyId(){
		return nameyId;
	}

	@Override
 	public String toString(){
		return 
			"GetContactListPojoItem{" + 
			"number = '" + number + '\'' + 
			",name = '" + name + '\'' + 
			",namey_id = '" + nameyId + '\'' + 
			"}";
		}
}
