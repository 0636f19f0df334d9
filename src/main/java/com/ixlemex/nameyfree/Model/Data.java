/*
 * Gson model of a poll record with its owner's name, the poll's name list in both readable and id
 * form, and a nested data object mapped to NestedData. Every scalar is a String, including
 * tot_names, and the setters and getters only read and write fields. toString flattens all fields,
 * including the nested object's own toString, into one log line.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class Data {
	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("poll_name")
	private String pollName;

	@SerializedName("description")
	private String description;

	@SerializedName("userId")
	private String userId;

	/**
	 * Name count as text, e.g. "4"; it is stored separately from poll_babynames and nothing here
	 * checks that they agree.
	 */
	@SerializedName("tot_names")
	private String totNames;

	/**
	 * The JSON key data is mapped to this single nested object rather than to a list; it is null
	 * when the key is absent.
	 */
	@SerializedName("data")
	private NestedData nestedData;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("poll_babynames")
	private String pollBabynames;

	@SerializedName("lastName")
	private String lastName;

	/**
	 * Ids for the names in poll_babynames; the string is kept as received, with no splitting done
	 * here.
	 */
	@SerializedName("poll_babynames_ids")
	private String pollBabynamesIds;

	@SerializedName("id")
	private String id;

	@SerializedName("updated_date")
	private String updatedDate;

	@SerializedName("status")
	private String status;


	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setPollName(String pollName) {
		this.pollName = pollName;
	}

	public String getPollName(){
		return pollName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setTotNames(String totNames){
		this.totNames = totNames;
	}

	public String getTotNames(){
		return totNames;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setPollBabynames(String pollBabynames){
		this.pollBabynames = pollBabynames;
	}

	public String getPollBabynames(){
		return pollBabynames;
	}

	public void setPollBabynamesIds(String pollBabynamesIds){
		this.pollBabynamesIds = pollBabynamesIds;
	}

	public String getPollBabynamesIds(){
		return pollBabynamesIds;
	}

	public void setNestedData(NestedData nestedData){
		this.nestedData = nestedData;
	}

	public NestedData getNestedData(){
		return nestedData;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId(){
		return id;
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
	 * Output starts with the label GetReferralCountPojoItem, and nestedData is inlined via its own
	 * toString, or printed as null when absent.
	 */
	@Override
	public String toString(){
		return 
				"GetReferralCountPojoItem{" +
						"lastName = '" + lastName + '\'' + 
						",poll_name = '" + pollName + '\'' + 
						",description = '" + description + '\'' + 
						",userId = '" + userId + '\'' + 
						",tot_names = '" + totNames + '\'' + 
						",firstName = '" + firstName + '\'' +
						",poll_babynames = '" + pollBabynames + '\'' + 
						",poll_babynames_ids = '" + pollBabynamesIds + '\'' + 
						",nested_data = '" + nestedData + '\'' + 
						",id = '" + id + '\'' + 
						",created_date = '" + createdDate + '\'' + 
						",updated_date = '" + updatedDate + '\'' + 
						",status = '" + status + '\'' + 
						"}";
	}
}
