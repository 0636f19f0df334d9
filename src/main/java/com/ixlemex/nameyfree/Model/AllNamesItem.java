/*
 * Gson model of one baby-name record as returned in name lists, with every server value, including
 * counts, ids and flags, kept as a String that callers must parse or compare themselves. Besides
 * the mapped fields it carries a client-side selection flag that list screens can toggle through
 * setSelected. The getters and setters only read and write fields, and toString prints every
 * mapped field under its JSON key name for logging.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class AllNamesItem{

	/**
	 * Like count arrives as text, e.g. "12", so numeric sorting or arithmetic needs an explicit
	 * parse.
	 */
	@SerializedName("tot_likes")
	private String totLikes;

	@SerializedName("gender")
	private String gender;

	@SerializedName("meaning_names")
	private String meaningNames;

	/**
	 * Liked state is a string from the server, not a boolean, so callers compare its text rather
	 * than testing truth.
	 */
	@SerializedName("isLiked")
	private String isLiked;

	@SerializedName("origin_names")
	private String originNames;

	@SerializedName("description")
	private String description;

	@SerializedName("topten")
	private String topten;

	/**
	 * Id lists are stored alongside the readable origin_names and meaning_names; the two forms are
	 * kept separately and nothing here keeps them in step.
	 */
	@SerializedName("originIds")
	private String originIds;

	@SerializedName("meaningIds")
	private String meaningIds;

	@SerializedName("isFree")
	private String isFree;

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

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getTotLikes(){
		return totLikes;
	}

	public void setTotLikes(String totLikes){
		this.totLikes = totLikes;
	}

	public String getGender(){
		return gender;
	}

	public void setGender(String gener) {
		this.gender = gener;
	}

	public String getMeaningNames(){
		return meaningNames;
	}

	public void setMeaningNames(String meaningNames){
		this.meaningNames = meaningNames;
	}

	public String getIsLiked(){
		return isLiked;
	}

	public void setIsLiked(String isLiked){
		this.isLiked = isLiked;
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

	/**
	 * Labels use the JSON key names rather than the Java field names, so log output can be matched
	 * against raw responses.
	 */
	@Override
 	public String toString(){
		return 
			"AllNamesItem{" + 
			"tot_likes = '" + totLikes + '\'' + 
			",gender = '" + gender + '\'' +
			",meaning_names = '" + meaningNames + '\'' + 
			",isLiked = '" + isLiked + '\'' + 
			",origin_names = '" + originNames + '\'' + 
			",description = '" + description + '\'' + 
			",topten = '" + topten + '\'' + 
			",originIds = '" + originIds + '\'' + 
			",meaningIds = '" + meaningIds + '\'' + 
			",isFree = '" + isFree + '\'' + 
			",id = '" + id + '\'' + 
			",baby_name = '" + babyName + '\'' + 
			",created_date = '" + createdDate + '\'' + 
			",updated_date = '" + updatedDate + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
