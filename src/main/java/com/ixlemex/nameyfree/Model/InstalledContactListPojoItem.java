/*
 * Contact entry with the same number, name and namey_id fields as GetContactListPojoItem, plus a
 * profile string and a client-side checked flag. Instances are built through the four-argument
 * constructor, and selection is toggled with setChecked.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class InstalledContactListPojoItem{

	@SerializedName("number")
	private String number;

	@SerializedName("name")
	private String name;

	@SerializedName("namey_id")
	private String nameyId;

	@SerializedName("profile")
	private String profile;

	/**
	 * Not annotated, so Gson treats the field name as its key; it starts false and is left out of
	 * toString.
	 */
	private boolean isChecked = false;

	public InstalledContactListPojoItem(String number, String name, String nameyId, String profile) {
		this.number = number;
		this.name = name;
		this.nameyId = nameyId;
		this.profile = profile;
	}

	public String getProfile() {
		return profile;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public void setProfile(String profile) {
		this.profile = profile;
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

	/**
	 * Omits profile and the checked flag, printing only the three contact fields.
	 */
	@Override
 	public String toString(){
		return 
			"InstalledContactListPojoItem{" + 
			"number = '" + number + '\'' + 
			",name = '" + name + '\'' + 
			",namey_id = '" + nameyId + '\'' + 
			"}";
		}
}
