/*
 * Holds a shorter name record than NameSearchPojoItem: six String fields that Gson fills from
 * matching JSON keys, with babyName read from "baby_name" and originNames from "origin_names".
 * Absent keys leave fields null, and the accessors only store and return values.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class Top10NamePojoItem{

	@SerializedName("gender")
	private String gender;

	/**
	 * A String, not a boolean, so callers decide how to interpret the value; no parsing is done
	 * here.
	 */
	@SerializedName("isFree")
	private String isFree;

	@SerializedName("origin_names")
	private String originNames;

	@SerializedName("id")
	private String id;

	@SerializedName("baby_name")
	private String babyName;

	@SerializedName("topten")
	private String topten;

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setIsFree(String isFree){
		this.isFree = isFree;
	}

	public String getIsFree(){
		return isFree;
	}

	public void setOriginNames(String originNames){
		this.originNames = originNames;
	}

	public String getOriginNames(){
		return originNames;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setBabyName(String babyName){
		this.babyName = babyName;
	}

	public String getBabyName(){
		return babyName;
	}

	public void setTopten(String topten){
		this.topten = topten;
	}

	public String getTopten(){
		return topten;
	}

	@Override
	public String toString() {
		// Prints fields under their JSON key names in declaration order, each quoted, so a null
		// shows as 'null'.
		return "Top10NamePojoItem{" +
				"gender = '" + gender + '\'' +
				",isFree = '" + isFree + '\'' +
				",origin_names = '" + originNames + '\'' +
				",id = '" + id + '\'' +
				",baby_name = '" + babyName + '\'' +
				",topten = '" + topten + '\'' +
				"}";
	}
}
