/*
 * Gson model of one country entry: three server strings read from the keys countryId, country_name
 * and phonecode, plus a local selection flag that a picker flips with setSelected and reads back
 * with isSelected.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One country with its phone code.
 */
public class GetCountryListPojoItem{

	@SerializedName("countryId")
	private String countryId;

	@SerializedName("country_name")
	private String countryName;

	@SerializedName("phonecode")
	private String phonecode;

	/**
	 * Selection state for the picker, never sent by the server.
	 */
	private boolean isSelected = false;

	public String getCountryId(){
		return countryId;
	}

	public String getCountryName(){
		return countryName;
	}

	public String getPhonecode(){
		return phonecode;
	}

	/**
	 * Changes only the local flag; the Gson-filled fields stay as they were, and toString prints
	 * the flag too.
	 */
	public void setSelected(boolean selected){
		this.isSelected = selected;
	}

	public boolean isSelected(){
		return isSelected;
	}

	@Override
 	public String toString(){
		return 
			"GetCountryListPojoItem{" + 
			"countryId = '" + countryId + '\'' + 
			",country_name = '" + countryName + '\'' + 
			",phonecode = '" + phonecode + '\'' + 
			",isSelected = '" + isSelected + '\'' + 
			"}";
		}
}
