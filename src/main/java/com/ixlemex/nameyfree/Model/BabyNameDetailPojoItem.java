/*
 * Gson model of a single baby-name detail record, with each server value held as a String and
 * exposed through plain setters and getters. It shares most fields with AllNamesItem but has
 * isSaved instead of tot_likes and isLiked, and carries no client-only state. toString prints
 * every mapped field under its JSON key for logging.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class BabyNameDetailPojoItem{

	@SerializedName("gender")
	private String gender;

	@SerializedName("meaning_names")
	private String meaningNames;

	@SerializedName("origin_names")
	private String originNames;

	@SerializedName("description")
	private String description;

	@SerializedName("topten")
	private String topten;

	@SerializedName("originIds")
	private String originIds;

	@SerializedName("meaningIds")
	private String meaningIds;

	/**
	 * isFree arrives as text; callers must compare its string value, since no boolean conversion
	 * happens here.
	 */
	@SerializedName("isFree")
	private String isFree;

	/**
	 * Saved state is a string and is null when the response lacks the key, so comparisons must
	 * allow for null.
	 */
	@SerializedName("isSaved")
	private String isSaved;

	/**
	 * Even the id is text, so numeric ordering of records needs a parse.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("baby_name")
	private String babyName;

	/**
	 * Timestamps stay as unparsed server strings; no date format is applied.
	 */
	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("updated_date")
	private String updatedDate;

	@SerializedName("status")
	private String status;

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setMeaningNames(String meaningNames){
		this.meaningNames = meaningNames;
	}

	public String getMeaningNames(){
		return meaningNames;
	}

	public void setOriginNames(String originNames){
		this.originNames = originNames;
	}

	public String getOriginNames(){
		return originNames;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setTopten(String topten){
		this.topten = topten;
	}

	public String getTopten(){
		return topten;
	}

	public void setOriginIds(String originIds){
		this.originIds = originIds;
	}

	public String getOriginIds(){
		return originIds;
	}

	public void setMeaningIds(String meaningIds){
		this.meaningIds = meaningIds;
	}

	public String getMeaningIds(){
		return meaningIds;
	}

	public void setIsFree(String isFree){
		this.isFree = isFree;
	}

	public String getIsFree(){
		return isFree;
	}

	public void setIsSaved(String isSaved){
		this.isSaved = isSaved;
	}

	public String getIsSaved(){
		return isSaved;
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

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setUpdatedDate(String updatedDate){
		this.updatedDate = updatedDate;
	}

	public String getUpdatedDate(){
		return updatedDate;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Labels follow JSON keys, e.g. baby_name rather than babyName, so output matches raw
	 * responses.
	 */
	@Override
 	public String toString(){
		return 
			"BabyNameDetailPojoItem{" + 
			"gender = '" + gender + '\'' +
			",meaning_names = '" + meaningNames + '\'' + 
			",origin_names = '" + originNames + '\'' + 
			",description = '" + description + '\'' + 
			",topten = '" + topten + '\'' + 
			",originIds = '" + originIds + '\'' + 
			",meaningIds = '" + meaningIds + '\'' + 
			",isFree = '" + isFree + '\'' + 
			",isSaved = '" + isSaved + '\'' + 
			",id = '" + id + '\'' + 
			",baby_name = '" + babyName + '\'' + 
			",created_date = '" + createdDate + '\'' + 
			",updated_date = '" + updatedDate + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
