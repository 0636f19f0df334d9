/*
 * Gson model of one meaning entry with the same fields as GetCharacteristicsPojoItem, but
 * annotated so the timestamps map from snake_case keys. Its toString returns only the meaning
 * text, so instances display as that text wherever a view renders items via toString.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

public class GetMeaningListPojoItem{

	@SerializedName("meaning")
	private String meaning;

	/**
	 * Approval flag kept as text; callers compare the string rather than a boolean.
	 */
	@SerializedName("adminApproved")
	private String adminApproved;

	@SerializedName("id")
	private String id;

	@SerializedName("topten")
	private String topten;

	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("updated_date")
	private String updatedDate;

	@SerializedName("status")
	private String status;

	public void setMeaning(String meaning){
		this.meaning = meaning;
	}

	public String getMeaning(){
		return meaning;
	}

	public void setAdminApproved(String adminApproved){
		this.adminApproved = adminApproved;
	}

	public String getAdminApproved(){
		return adminApproved;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setTopten(String topten){
		this.topten = topten;
	}

	public String getTopten(){
		return topten;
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
	 * Returns null when meaning is unset, e.g. an entry whose response lacked the meaning key.
	 */
	@Override
 	public String toString(){
		return meaning;
		}
}
