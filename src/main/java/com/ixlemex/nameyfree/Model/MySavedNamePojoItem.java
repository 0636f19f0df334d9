/*
 * Holds one JSON record carrying a baby_name and related text fields, plus an isSelected flag that
 * callers can toggle; Gson fills the annotated fields, and the getters and setters read and
 * overwrite them without checks.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class MySavedNamePojoItem{

	@SerializedName("gender")
	private String gender;

	/**
	 * meaning_names, origin_names, meaningIds and originIds each arrive as a single String; no
	 * splitting happens here, so whatever they contain stays one unsplit string.
	 */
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
	 * isFree and isSaved are Strings rather than booleans, so values such as "1", "true" or null
	 * are stored as given and must be compared as text; their getters are getIsFree and
	 * getIsSaved, not is-prefixed.
	 */
	@SerializedName("isFree")
	private String isFree;

	@SerializedName("isSaved")
	private String isSaved;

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

	private boolean isSelected = false;

	/**
	 * Accessors follow the boolean naming convention, so the getter is isSelected() while the
	 * field is also called isSelected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMeaningNames() {
		return meaningNames;
	}

	public void setMeaningNames(String meaningNames) {
		this.meaningNames = meaningNames;
	}

	public String getOriginNames() {
		return originNames;
	}

	public void setOriginNames(String originNames) {
		this.originNames = originNames;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTopten() {
		return topten;
	}

	public void setTopten(String topten) {
		this.topten = topten;
	}

	public String getOriginIds() {
		return originIds;
	}

	public void setOriginIds(String originIds) {
		this.originIds = originIds;
	}

	public String getMeaningIds() {
		return meaningIds;
	}

	public void setMeaningIds(String meaningIds) {
		this.meaningIds = meaningIds;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public String getIsSaved() {
		return isSaved;
	}

	public void setIsSaved(String isSaved) {
		this.isSaved = isSaved;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBabyName() {
		return babyName;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Prints every annotated field with JSON key labels in single quotes but leaves out
	 * isSelected.
	 */
	@Override
 	public String toString(){
		return 
			"MySavedNamePojoItem{" + 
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
