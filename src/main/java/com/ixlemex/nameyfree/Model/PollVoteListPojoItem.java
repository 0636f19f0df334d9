/*
 * Gson model of one like on a poll name: the liker's first and last name, profile image and gender
 * as raw strings, plus the time of the like.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One user who liked a name in a poll.
 */
public class PollVoteListPojoItem{

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("lastName")
	private String lastName;

	/**
	 * The like time as "yyyy-MM-dd HH:mm:ss".
	 */
	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("profileImage")
	private String profileImage;

	@SerializedName("gender")
	private String gender;

	public String getFirstName(){
		return firstName;
	}

	public String getLastName(){
		return lastName;
	}

	/**
	 * Returns the timestamp as text. A caller that needs a date must parse it with the same
	 * pattern, and gets null when the key was absent.
	 */
	public String getCreatedDate(){
		return createdDate;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public String getGender(){
		return gender;
	}

	@Override
 	public String toString(){
		return 
			"PollVoteListPojoItem{" + 
			"firstName = '" + firstName + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",created_date = '" + createdDate + '\'' + 
			",profileImage = '" + profileImage + '\'' + 
			",gender = '" + gender + '\'' + 
			"}";
		}
}
