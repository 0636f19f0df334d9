/*
 * Carries one JSON object's worth of user-account data between Gson and the rest of the app. Gson
 * reads each key named in an @SerializedName annotation straight into the matching private field,
 * and callers then read or overwrite values through the paired getters and setters. No method here
 * checks, converts or links one field to another, so every value arrives exactly as the JSON gave
 * it. Keys missing from the JSON leave String fields null and boolean fields false.
 */
package com.ixlemex.nameyfree.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Java supplies the public no-argument one, which Gson can call before
 * it fills the fields; all fields start null or false until then.
 */
public class LoginPojo{

	/**
	 * Stored as given; nothing in this class reads it.
	 */
	@SerializedName("msg")
	private String msg;

	/**
	 * Gson matches on the annotation string, not the field name, so account_type in the JSON lands
	 * in accountType; renaming the Java field is harmless, but editing the annotation string
	 * breaks the mapping for that key.
	 */
	@SerializedName("account_type")
	private String accountType;

	/**
	 * profilepic and profileImage are two independent keys; if the JSON sends only one, the other
	 * stays null, and nothing here copies a value across.
	 */
	@SerializedName("profilepic")
	private String profilepic;

	@SerializedName("profileImage")
	private String profileImage;

	@SerializedName("cityId")
	private String cityId;

	/**
	 * The mode strings stripe_mode, sagepay_mode and paypal_mode are kept as raw text, and nothing
	 * in this class compares them against a fixed set of values.
	 */
	@SerializedName("stripe_mode")
	private String stripeMode;

	@SerializedName("deviceId")
	private String deviceId;

	@SerializedName("password")
	private String password;

	/**
	 * A primitive boolean cannot be null, so an absent otp_verified key reads back as false, the
	 * same as an explicit false; this object cannot tell the two apart.
	 */
	@SerializedName("otp_verified")
	private boolean otpVerified;

	@SerializedName("user_type")
	private String userType;

	@SerializedName("babynameId")
	private String babynameId;

	/**
	 * id, unique_id and userId arrive as three separate keys; none is derived from another here,
	 * so each may be null on its own.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("unique_id")
	private String uniqueId;

	@SerializedName("uname")
	private String uname;

	@SerializedName("postcode")
	private String postcode;

	/**
	 * Kept as a String so the exact characters survive: a value sent as "0123" stays four
	 * characters, whereas an int field would hold 123.
	 */
	@SerializedName("otp")
	private String otp;

	@SerializedName("paypalEmail")
	private String paypalEmail;

	@SerializedName("sagepay_mode")
	private String sagepayMode;

	/**
	 * Snake_case keys such as facebook_id, country_code, button_color, font_color and parent_id
	 * reach their camelCase fields only through these annotation strings.
	 */
	@SerializedName("facebook_id")
	private String facebookId;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("country_code")
	private String countryCode;

	@SerializedName("button_color")
	private String buttonColor;

	@SerializedName("font_color")
	private String fontColor;

	@SerializedName("parent_id")
	private String parentId;

	/**
	 * emailActive and firstLogin are Strings, not booleans like otp_verified and status, so they
	 * must be compared as text.
	 */
	@SerializedName("emailActive")
	private String emailActive;

	/**
	 * Same default as otp_verified: a missing status key yields false.
	 */
	@SerializedName("status")
	private boolean status;

	@SerializedName("lastName")
	private String lastName;

	@SerializedName("emailToken")
	private String emailToken;

	@SerializedName("gender")
	private String gender;

	@SerializedName("firstLogin")
	private String firstLogin;

	/**
	 * countryId, stateId and cityId are Strings, so "07" and "7" stay distinct values; convert
	 * them before any numeric comparison.
	 */
	@SerializedName("countryId")
	private String countryId;

	@SerializedName("payment_currency")
	private String paymentCurrency;

	@SerializedName("stripe_customer_id")
	private String stripeCustomerId;

	@SerializedName("activation_key")
	private String activationKey;

	@SerializedName("referralCode")
	private String referralCode;

	/**
	 * address, address2 and detailedAddress are kept as separate strings; nothing here joins them.
	 */
	@SerializedName("detailedAddress")
	private String detailedAddress;

	@SerializedName("contactNumber")
	private String contactNumber;

	@SerializedName("paypal_mode")
	private String paypalMode;

	@SerializedName("email")
	private String email;

	/**
	 * Defaults to false when the key is missing, so an incomplete object reads as not eligible.
	 */
	@SerializedName("eligibleForPremium")
	private boolean eligibleForPremium;

	@SerializedName("address")
	private String address;

	@SerializedName("address2")
	private String address2;

	@SerializedName("stateId")
	private String stateId;

	/**
	 * otp_generated_on, birthDate, lastLoginTime, created_date and updated_date are all plain
	 * Strings: no date parsing or format check happens here, so a malformed value is stored
	 * unchanged.
	 */
	@SerializedName("otp_generated_on")
	private String otpGeneratedOn;

	@SerializedName("birthDate")
	private String birthDate;

	@SerializedName("userId")
	private String userId;

	@SerializedName("lastLoginTime")
	private String lastLoginTime;

	@SerializedName("created_date")
	private String createdDate;

	@SerializedName("updated_date")
	private String updatedDate;

	/**
	 * The key is spelled deposite_amount and must match the JSON exactly. The amount stays text,
	 * so "10.50" is returned as "10.50"; callers must parse it before doing arithmetic.
	 */
	@SerializedName("deposite_amount")
	private String depositeAmount;

	/**
	 * Each setter below is a bare assignment with no null or format check, and each getter hands
	 * back the stored reference; Gson itself writes the fields by reflection and does not go
	 * through these methods.
	 */
	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}

	public void setAccountType(String accountType){
		this.accountType = accountType;
	}

	public String getAccountType(){
		return accountType;
	}

	public void setProfilepic(String profilepic){
		this.profilepic = profilepic;
	}

	public String getProfilepic(){
		return profilepic;
	}

	public void setProfileImage(String profileImage){
		this.profileImage = profileImage;
	}

	public String getProfileImage(){
		return profileImage;
	}

	public void setCityId(String cityId){
		this.cityId = cityId;
	}

	public String getCityId(){
		return cityId;
	}

	public void setStripeMode(String stripeMode){
		this.stripeMode = stripeMode;
	}

	public String getStripeMode(){
		return stripeMode;
	}

	public void setDeviceId(String deviceId){
		this.deviceId = deviceId;
	}

	public String getDeviceId(){
		return deviceId;
	}

	public void setPassword(String password){
		this.password = password;
	}

	public String getPassword(){
		return password;
	}

	public void setOtpVerified(boolean otpVerified){
		this.otpVerified = otpVerified;
	}

	/**
	 * Boolean fields use is-prefixed getters; because Gson maps fields rather than accessors,
	 * these method names have no effect on the JSON keys.
	 */
	public boolean isOtpVerified(){
		return otpVerified;
	}

	public void setUserType(String userType){
		this.userType = userType;
	}

	public String getUserType(){
		return userType;
	}

	public void setBabynameId(String babynameId){
		this.babynameId = babynameId;
	}

	public String getBabynameId(){
		return babynameId;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setUniqueId(String uniqueId){
		this.uniqueId = uniqueId;
	}

	public String getUniqueId(){
		return uniqueId;
	}

	public void setUname(String uname){
		this.uname = uname;
	}

	public String getUname(){
		return uname;
	}

	public void setPostcode(String postcode){
		this.postcode = postcode;
	}

	public String getPostcode(){
		return postcode;
	}

	public void setOtp(String otp){
		this.otp = otp;
	}

	public String getOtp(){
		return otp;
	}

	public void setPaypalEmail(String paypalEmail){
		this.paypalEmail = paypalEmail;
	}

	public String getPaypalEmail(){
		return paypalEmail;
	}

	public void setSagepayMode(String sagepayMode){
		this.sagepayMode = sagepayMode;
	}

	public String getSagepayMode(){
		return sagepayMode;
	}

	public void setFacebookId(String facebookId){
		this.facebookId = facebookId;
	}

	public String getFacebookId(){
		return facebookId;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setCountryCode(String countryCode){
		this.countryCode = countryCode;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setButtonColor(String buttonColor){
		this.buttonColor = buttonColor;
	}

	public String getButtonColor(){
		return buttonColor;
	}

	public void setFontColor(String fontColor){
		this.fontColor = fontColor;
	}

	public String getFontColor(){
		return fontColor;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}

	public String getParentId(){
		return parentId;
	}

	public void setEmailActive(String emailActive){
		this.emailActive = emailActive;
	}

	public String getEmailActive(){
		return emailActive;
	}

	public void setStatus(boolean status){
		this.status = status;
	}

	public boolean isStatus(){
		return status;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setEmailToken(String emailToken){
		this.emailToken = emailToken;
	}

	public String getEmailToken(){
		return emailToken;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getGender(){
		return gender;
	}

	public void setFirstLogin(String firstLogin){
		this.firstLogin = firstLogin;
	}

	public String getFirstLogin(){
		return firstLogin;
	}

	public void setCountryId(String countryId){
		this.countryId = countryId;
	}

	public String getCountryId(){
		return countryId;
	}

	public void setPaymentCurrency(String paymentCurrency){
		this.paymentCurrency = paymentCurrency;
	}

	public String getPaymentCurrency(){
		return paymentCurrency;
	}

	public void setStripeCustomerId(String stripeCustomerId){
		this.stripeCustomerId = stripeCustomerId;
	}

	public String getStripeCustomerId(){
		return stripeCustomerId;
	}

	public void setActivationKey(String activationKey){
		this.activationKey = activationKey;
	}

	public String getActivationKey(){
		return activationKey;
	}

	public void setReferralCode(String referralCode){
		this.referralCode = referralCode;
	}

	public String getReferralCode(){
		return referralCode;
	}

	public void setDetailedAddress(String detailedAddress){
		this.detailedAddress = detailedAddress;
	}

	public String getDetailedAddress(){
		return detailedAddress;
	}

	public void setContactNumber(String contactNumber){
		this.contactNumber = contactNumber;
	}

	public String getContactNumber(){
		return contactNumber;
	}

	public void setPaypalMode(String paypalMode){
		this.paypalMode = paypalMode;
	}

	public String getPaypalMode(){
		return paypalMode;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setEligibleForPremium(boolean eligibleForPremium){
		this.eligibleForPremium = eligibleForPremium;
	}

	public boolean isEligibleForPremium(){
		return eligibleForPremium;
	}

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setAddress2(String address2){
		this.address2 = address2;
	}

	public String getAddress2(){
		return address2;
	}

	public void setStateId(String stateId){
		this.stateId = stateId;
	}

	public String getStateId(){
		return stateId;
	}

	public void setOtpGeneratedOn(String otpGeneratedOn){
		this.otpGeneratedOn = otpGeneratedOn;
	}

	public String getOtpGeneratedOn(){
		return otpGeneratedOn;
	}

	public void setBirthDate(String birthDate){
		this.birthDate = birthDate;
	}

	public String getBirthDate(){
		return birthDate;
	}

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}

	public void setLastLoginTime(String lastLoginTime){
		this.lastLoginTime = lastLoginTime;
	}

	public String getLastLoginTime(){
		return lastLoginTime;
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

	public void setDepositeAmount(String depositeAmount){
		this.depositeAmount = depositeAmount;
	}

	public String getDepositeAmount(){
		return depositeAmount;
	}

	/**
	 * Builds one string by concatenating every field in declaration order. Labels use the JSON key
	 * spellings, so accountType shows as account_type. Each value is wrapped in single quotes,
	 * booleans included, and a null String prints as the text null, so an unset msg gives msg =
	 * 'null', which looks the same as a literal "null" string.
	 */
	@Override
 	public String toString(){
		return 
			"LoginPojo{" + 
			"msg = '" + msg + '\'' + 
			",account_type = '" + accountType + '\'' + 
			",profilepic = '" + profilepic + '\'' + 
			",profileImage = '" + profileImage + '\'' + 
			",cityId = '" + cityId + '\'' + 
			",stripe_mode = '" + stripeMode + '\'' + 
			",deviceId = '" + deviceId + '\'' + 
			",password = '" + password + '\'' + 
			",otp_verified = '" + otpVerified + '\'' + 
			",user_type = '" + userType + '\'' + 
			",babynameId = '" + babynameId + '\'' + 
			",id = '" + id + '\'' + 
			",unique_id = '" + uniqueId + '\'' + 
			",uname = '" + uname + '\'' + 
			",postcode = '" + postcode + '\'' + 
			",otp = '" + otp + '\'' + 
			",paypalEmail = '" + paypalEmail + '\'' + 
			",sagepay_mode = '" + sagepayMode + '\'' + 
			",facebook_id = '" + facebookId + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",country_code = '" + countryCode + '\'' + 
			",button_color = '" + buttonColor + '\'' + 
			",font_color = '" + fontColor + '\'' + 
			",parent_id = '" + parentId + '\'' + 
			",emailActive = '" + emailActive + '\'' + 
			",status = '" + status + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",emailToken = '" + emailToken + '\'' + 
			",gender = '" + gender + '\'' + 
			",firstLogin = '" + firstLogin + '\'' + 
			",countryId = '" + countryId + '\'' + 
			",payment_currency = '" + paymentCurrency + '\'' + 
			",stripe_customer_id = '" + stripeCustomerId + '\'' + 
			",activation_key = '" + activationKey + '\'' + 
			",referralCode = '" + referralCode + '\'' + 
			",detailedAddress = '" + detailedAddress + '\'' + 
			",contactNumber = '" + contactNumber + '\'' + 
			",paypal_mode = '" + paypalMode + '\'' + 
			",email = '" + email + '\'' + 
			",eligibleForPremium = '" + eligibleForPremium + '\'' + 
			",address = '" + address + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",stateId = '" + stateId + '\'' + 
			",otp_generated_on = '" + otpGeneratedOn + '\'' + 
			",birthDate = '" + birthDate + '\'' + 
			",userId = '" + userId + '\'' + 
			",lastLoginTime = '" + lastLoginTime + '\'' + 
			",created_date = '" + createdDate + '\'' + 
			",updated_date = '" + updatedDate + '\'' + 
			",deposite_amount = '" + depositeAmount + '\'' + 
			"}";
		}
}
