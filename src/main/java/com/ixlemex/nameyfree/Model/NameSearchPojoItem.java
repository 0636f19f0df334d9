/*
 * Holds one name record that Gson fills from JSON, matching each annotated field to the key in its
 * @SerializedName, so a Java name can differ from its wire key (babyName comes from "baby_name").
 * Every mapped value is a String exactly as received, flags and ids included, and a key missing
 * from the payload leaves its field null. Alongside these sits a client-side isSelected toggle.
 * The getters and setters only read and write fields, with no checks.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class NameSearchPojoItem{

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
	 * Kept as text rather than a boolean, so any test of this flag is a string comparison done by
	 * callers; nothing here parses it. isSaved below works the same way.
	 */
	@SerializedName("isFree")
	private String isFree;

	@SerializedName("isSaved")
	private String isSaved;

	/**
	 * The id is a String as well. The class does not override equals or hashCode, so two items
	 * with the same id are still distinct objects in lists and sets.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("baby_name")
	private String babyName;

	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("updated_date")
	private String updatedDate;

	@SerializedName("status")
	private String status;

	/**
	 * Not annotated, so Gson matches it only to a key spelled "isSelected". The implicit no-arg
	 * constructor runs this initializer, so an item whose JSON lacks that key reads false until
	 * setSelected changes it.
	 */
	private  boolean isSelected =false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getGender(){
		return gender;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getMeaningNames(){
		return meaningNames;
	}

	public void setMeaningNames(String meaningNames){
		this.meaningNames = meaningNames;
	}

	public String getOriginNames(){
		return originNames;
	}

	public void setOriginNames(String originNames){
		this.originNames = originNames;
	}

	public String getDescription(){
		return description;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getTopten(){
		return topten;
	}

	public void setTopten(String topten){
		this.topten = topten;
	}

	public String getOriginIds(){
		return originIds;
	}

	public void setOriginIds(String originIds){
		this.originIds = originIds;
	}

	public String getMeaningIds(){
		return meaningIds;
	}

	public void setMeaningIds(String meaningIds){
		this.meaningIds = meaningIds;
	}

	public String getIsFree(){
		return isFree;
	}

	public void setIsFree(String isFree){
		this.isFree = isFree;
	}

	public String getIsSaved(){
		return isSaved;
	}

	public void setIsSaved(String isSaved){
		this.isSaved = isSaved;
	}

	public String getId(){
		return id;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getBabyName(){
		return babyName;
	}

	public void setBabyName(String babyName){
		this.babyName = babyName;
	}

	public String getCreatedDate(){
		return createdDate;
	}

	public void setCreatedDate(String createdDate){
		this.createdDate = createdDate;
	}

	public String getUpdatedDate(){
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate){
		this.updatedDate = updatedDate;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	@Override
	public String toString() {
		// Leaves out isSelected, so two items that differ only in selection print the same. A null
		// field prints inside quotes, e.g. gender = 'null'.
		return "NameSearchPojoItem{" +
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
