/*
 * Describes one media entry, either as Gson reads it from JSON or as built by hand through the
 * five-argument constructor; all fields are Strings exposed through plain getters and setters.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes arguments, so Gson cannot call a no-argument one when deserializing;
 * it allocates instances without running any constructor, and fields absent from the JSON stay
 * null.
 */
public class MediaPojoItem{

	@SerializedName("originId")
	private String originId;

	@SerializedName("media_type")
	private String mediaType;

	@SerializedName("orderId")
	private String orderId;

	@SerializedName("section_name")
	private String sectionName;

	@SerializedName("description")
	private String description;

	@SerializedName("section")
	private String section;

	@SerializedName("id")
	private String id;

	@SerializedName("iframe")
	private String iframe;

	@SerializedName("origin_name")
	private String originName;

	/**
	 * status here is a String, unlike the boolean status in MediaPojo, so it is compared as text.
	 */
	@SerializedName("status")
	private String status;

	@SerializedName("secOrderId")
	private String secOrderId;

	/**
	 * url is filled by Gson like the other fields and by the constructor, but toString does not
	 * print it.
	 */
	@SerializedName("url")
	private String url;

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setOriginId(String originId){
		this.originId = originId;
	}

	public String getOriginId(){
		return originId;
	}

	public void setMediaType(String mediaType){
		this.mediaType = mediaType;
	}

	public String getMediaType(){
		return mediaType;
	}

	public void setOrderId(String orderId){
		this.orderId = orderId;
	}

	public String getOrderId(){
		return orderId;
	}

	public void setSectionName(String sectionName){
		this.sectionName = sectionName;
	}

	public String getSectionName(){
		return sectionName;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setSection(String section){
		this.section = section;
	}

	public String getSection(){
		return section;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setIframe(String iframe){
		this.iframe = iframe;
	}

	public String getIframe(){
		return iframe;
	}

	public void setOriginName(String originName){
		this.originName = originName;
	}

	public String getOriginName(){
		return originName;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setSecOrderId(String secOrderId){
		this.secOrderId = secOrderId;
	}

	public String getSecOrderId(){
		return secOrderId;
	}

	/**
	 * Lists every field except url, with JSON key spellings as labels and each value in single
	 * quotes.
	 */
	@Override
 	public String toString(){
		return 
			"MediaPojoItem{" + 
			"originId = '" + originId + '\'' + 
			",media_type = '" + mediaType + '\'' + 
			",orderId = '" + orderId + '\'' + 
			",section_name = '" + sectionName + '\'' + 
			",description = '" + description + '\'' + 
			",section = '" + section + '\'' + 
			",id = '" + id + '\'' + 
			",iframe = '" + iframe + '\'' + 
			",origin_name = '" + originName + '\'' + 
			",status = '" + status + '\'' + 
			",secOrderId = '" + secOrderId + '\'' + 
			"}";
		}

	/**
	 * Sets only sectionName, iframe, originName, description and url; originId, mediaType,
	 * orderId, section, id, status and secOrderId stay null.
	 */
	public MediaPojoItem(String sectionName, String iframe, String originName, String description, String url) {
		this.sectionName = sectionName;
		this.iframe = iframe;
		this.originName = originName;
		this.description = description;
		this.url= url;
	}
}
