package com.ixlemex.nameyfree.Model;

/**
 * One phone contact read from the device, sent in the contact sync. Not a JSON model.
 */
public class ContactListPojo{

	private String contactnumber;

	private String contactname;

	public ContactListPojo(String contactnumber, String contactname) {
		this.contactnumber = contactnumber;
		this.contactname = contactname;
	}

	public String getContactnumber(){
		return contactnumber;
	}

	public String getContactname(){
		return contactname;
	}

	@Override
 	public String toString(){
		return 
			"ContactListPojo{" + 
			"contactnumber = '" + contactnumber + '\'' + 
			",contactname = '" + contactname + '\'' + 
			"}";
		}
}
