/*
 * Holds one page of a paged JSON response: Gson fills msg, status, page, numPages and
 * total_records, and turns each element of the data array into a MediaPojoItem.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("numPages")
	private int numPages;

	@SerializedName("data")
	private List<MediaPojoItem> data;

	/**
	 * total_records is a String while page and numPages are ints; missing page keys leave the ints
	 * at 0.
	 */
	@SerializedName("total_records")
	private String totalRecords;

	@SerializedName("page")
	private int page;

	@SerializedName("status")
	private boolean status;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setNumPages(int numPages){
		this.numPages = numPages;
	}

	public int getNumPages(){
		return numPages;
	}

	public void setData(List<MediaPojoItem> data){
		this.data = data;
	}

	public List<MediaPojoItem> getData(){
		return data;
	}

	public void setTotalRecords(String totalRecords){
		this.totalRecords = totalRecords;
	}

	public String getTotalRecords(){
		return totalRecords;
	}

	public void setPage(int page){
		this.page = page;
	}

	public int getPage(){
		return page;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	/**
	 * Prints data through List.toString, which calls each MediaPojoItem's toString; a null list
	 * prints as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"MediaPojo{" + 
			"msg = '" + msg + '\'' + 
			",numPages = '" + numPages + '\'' + 
			",data = '" + data + '\'' + 
			",total_records = '" + totalRecords + '\'' + 
			",page = '" + page + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
