/*
 * Same paged shape as MediaPojo, with msg, status, page, numPages and total_records, but Gson
 * builds the data array's elements as NameSearchPojoItem objects.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NameSearchPojo{

	@SerializedName("msg")
	private String msg;

	@SerializedName("numPages")
	private int numPages;

	@SerializedName("data")
	private List<NameSearchPojoItem> data;

	/**
	 * total_records stays a String; page and numPages are ints that default to 0, and status
	 * defaults to false, when their keys are missing.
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

	public void setData(List<NameSearchPojoItem> data){
		this.data = data;
	}

	public List<NameSearchPojoItem> getData(){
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
	 * data prints through List.toString, so each element's own toString appears inside the quoted
	 * value; a null list prints as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"NameSearchPojo{" + 
			"msg = '" + msg + '\'' + 
			",numPages = '" + numPages + '\'' + 
			",data = '" + data + '\'' + 
			",total_records = '" + totalRecords + '\'' + 
			",page = '" + page + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
