/*
 * Holds one postal address result as 36 String fields that Gson fills by matching each
 * @SerializedName key, such as "line_1" into line1 or "post_office_box_number" into
 * postOfficeBoxNumber. The fields are independent: no method builds lines from street or building
 * parts, checks one value against another or normalizes text. Each value is therefore exactly what
 * the payload held, and a missing key leaves null. Setting a value after parsing changes only that
 * field, and toString dumps every field under its JSON key.
 */
package com.ixlemex.nameyfree.TempModel;

import com.google.gson.annotations.SerializedName;

public class RetrivePostalAddressResultPojo {

	/**
	 * The alternative, plain, coded and named province values (alternative_province, province,
	 * province_code, province_name) are four separate strings. Nothing here keeps them consistent
	 * or picks one over another.
	 */
	@SerializedName("alternative_province")
	private String alternativeProvince;

	/**
	 * The box number is text, so leading zeros or letters in it stay as sent; no numeric
	 * conversion is done.
	 */
	@SerializedName("post_office_box_number")
	private String postOfficeBoxNumber;

	/**
	 * administrative_area and alternative_administrative_area are read independently, so a caller
	 * that wants a fallback must choose between them itself.
	 */
	@SerializedName("administrative_area")
	private String administrativeArea;

	/**
	 * Street parts come in three groups (plain, dependent and double dependent), each split into
	 * prefix, name and suffix, for nine strings in total. The class never joins them, so a caller
	 * building a street line concatenates them in its own order.
	 */
	@SerializedName("dependent_street_suffix")
	private String dependentStreetSuffix;

	@SerializedName("province_code")
	private String provinceCode;

	@SerializedName("double_dependent_street_name")
	private String doubleDependentStreetName;

	@SerializedName("street_name")
	private String streetName;

	@SerializedName("street_suffix")
	private String streetSuffix;

	/**
	 * Locality values also come as plain, dependent, double dependent and alternative variants,
	 * each in its own field with no fallback logic between them.
	 */
	@SerializedName("dependent_locality")
	private String dependentLocality;

	@SerializedName("province")
	private String province;

	/**
	 * The two post office references map keys ending in _1 and _2 to Java names ending in 1 and 2;
	 * both are independent strings.
	 */
	@SerializedName("post_office_reference_1")
	private String postOfficeReference1;

	@SerializedName("post_office_reference_2")
	private String postOfficeReference2;

	@SerializedName("double_dependent_street_prefix")
	private String doubleDependentStreetPrefix;

	/**
	 * Only a country name is declared. Gson ignores JSON keys that have no matching field, so any
	 * other country value in the payload is dropped.
	 */
	@SerializedName("country_name")
	private String countryName;

	@SerializedName("dependent_street_name")
	private String dependentStreetName;

	@SerializedName("alternative_locality")
	private String alternativeLocality;

	@SerializedName("double_dependent_street_suffix")
	private String doubleDependentStreetSuffix;

	/**
	 * line_1 to line_5 are ready-made address lines kept apart from the component fields. They are
	 * declared out of order (line_5 before line_3 and line_4), which does not matter to Gson
	 * because matching is by key.
	 */
	@SerializedName("line_1")
	private String line1;

	/**
	 * building_name, sub_building_name and building_number are distinct fields, so this class
	 * never splits a number out of a name or the reverse.
	 */
	@SerializedName("building_name")
	private String buildingName;

	@SerializedName("line_2")
	private String line2;

	@SerializedName("alternative_administrative_area")
	private String alternativeAdministrativeArea;

	@SerializedName("double_dependent_locality")
	private String doubleDependentLocality;

	/**
	 * Department and company names sit in their own fields; neither is merged into line_1 or any
	 * other line by this class.
	 */
	@SerializedName("department_name")
	private String departmentName;

	@SerializedName("locality")
	private String locality;

	@SerializedName("sub_building_name")
	private String subBuildingName;

	@SerializedName("line_5")
	private String line5;

	@SerializedName("line_3")
	private String line3;

	@SerializedName("line_4")
	private String line4;

	@SerializedName("province_name")
	private String provinceName;

	@SerializedName("dependent_street_prefix")
	private String dependentStreetPrefix;

	/**
	 * Unit and level names are separate from sub_building_name. All three can be set at once, and
	 * nothing here decides which one applies.
	 */
	@SerializedName("unit_name")
	private String unitName;

	@SerializedName("level_name")
	private String levelName;

	@SerializedName("street_prefix")
	private String streetPrefix;

	@SerializedName("company_name")
	private String companyName;

	/**
	 * The postal code is a String, so formats with letters or spaces pass through unchanged;
	 * neither the setter nor the getter validates or reformats it.
	 */
	@SerializedName("postal_code")
	private String postalCode;

	/**
	 * The building number is kept as text as well, so values like ranges or letter suffixes are
	 * stored without interpretation.
	 */
	@SerializedName("building_number")
	private String buildingNumber;

	/**
	 * Every setter stores its argument as given, null included, and returns nothing, so calls
	 * cannot be chained and nothing is notified of the change.
	 */
	public void setAlternativeProvince(String alternativeProvince){
		this.alternativeProvince = alternativeProvince;
	}

	/**
	 * Getters return the stored reference directly. Because String is immutable, callers cannot
	 * alter the held value through it.
	 */
	public String getAlternativeProvince(){
		return alternativeProvince;
	}

	public void setPostOfficeBoxNumber(String postOfficeBoxNumber){
		this.postOfficeBoxNumber = postOfficeBoxNumber;
	}

	public String getPostOfficeBoxNumber(){
		return postOfficeBoxNumber;
	}

	public void setAdministrativeArea(String administrativeArea){
		this.administrativeArea = administrativeArea;
	}

	public String getAdministrativeArea(){
		return administrativeArea;
	}

	public void setDependentStreetSuffix(String dependentStreetSuffix){
		this.dependentStreetSuffix = dependentStreetSuffix;
	}

	public String getDependentStreetSuffix(){
		return dependentStreetSuffix;
	}

	public void setProvinceCode(String provinceCode){
		this.provinceCode = provinceCode;
	}

	public String getProvinceCode(){
		return provinceCode;
	}

	public void setDoubleDependentStreetName(String doubleDependentStreetName){
		this.doubleDependentStreetName = doubleDependentStreetName;
	}

	public String getDoubleDependentStreetName(){
		return doubleDependentStreetName;
	}

	public void setStreetName(String streetName){
		this.streetName = streetName;
	}

	public String getStreetName(){
		return streetName;
	}

	public void setStreetSuffix(String streetSuffix){
		this.streetSuffix = streetSuffix;
	}

	public String getStreetSuffix(){
		return streetSuffix;
	}

	public void setDependentLocality(String dependentLocality){
		this.dependentLocality = dependentLocality;
	}

	public String getDependentLocality(){
		return dependentLocality;
	}

	public void setProvince(String province){
		this.province = province;
	}

	public String getProvince(){
		return province;
	}

	public void setPostOfficeReference1(String postOfficeReference1){
		this.postOfficeReference1 = postOfficeReference1;
	}

	public String getPostOfficeReference1(){
		return postOfficeReference1;
	}

	public void setPostOfficeReference2(String postOfficeReference2){
		this.postOfficeReference2 = postOfficeReference2;
	}

	public String getPostOfficeReference2(){
		return postOfficeReference2;
	}

	public void setDoubleDependentStreetPrefix(String doubleDependentStreetPrefix){
		this.doubleDependentStreetPrefix = doubleDependentStreetPrefix;
	}

	public String getDoubleDependentStreetPrefix(){
		return doubleDependentStreetPrefix;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setDependentStreetName(String dependentStreetName){
		this.dependentStreetName = dependentStreetName;
	}

	public String getDependentStreetName(){
		return dependentStreetName;
	}

	public void setAlternativeLocality(String alternativeLocality){
		this.alternativeLocality = alternativeLocality;
	}

	public String getAlternativeLocality(){
		return alternativeLocality;
	}

	public void setDoubleDependentStreetSuffix(String doubleDependentStreetSuffix){
		this.doubleDependentStreetSuffix = doubleDependentStreetSuffix;
	}

	public String getDoubleDependentStreetSuffix(){
		return doubleDependentStreetSuffix;
	}

	public void setLine1(String line1){
		this.line1 = line1;
	}

	public String getLine1(){
		return line1;
	}

	public void setBuildingName(String buildingName){
		this.buildingName = buildingName;
	}

	public String getBuildingName(){
		return buildingName;
	}

	public void setLine2(String line2){
		this.line2 = line2;
	}

	public String getLine2(){
		return line2;
	}

	public void setAlternativeAdministrativeArea(String alternativeAdministrativeArea){
		this.alternativeAdministrativeArea = alternativeAdministrativeArea;
	}

	public String getAlternativeAdministrativeArea(){
		return alternativeAdministrativeArea;
	}

	public void setDoubleDependentLocality(String doubleDependentLocality){
		this.doubleDependentLocality = doubleDependentLocality;
	}

	public String getDoubleDependentLocality(){
		return doubleDependentLocality;
	}

	public void setDepartmentName(String departmentName){
		this.departmentName = departmentName;
	}

	public String getDepartmentName(){
		return departmentName;
	}

	public void setLocality(String locality){
		this.locality = locality;
	}

	public String getLocality(){
		return locality;
	}

	public void setSubBuildingName(String subBuildingName){
		this.subBuildingName = subBuildingName;
	}

	public String getSubBuildingName(){
		return subBuildingName;
	}

	public void setLine5(String line5){
		this.line5 = line5;
	}

	public String getLine5(){
		return line5;
	}

	public void setLine3(String line3){
		this.line3 = line3;
	}

	public String getLine3(){
		return line3;
	}

	public void setLine4(String line4){
		this.line4 = line4;
	}

	public String getLine4(){
		return line4;
	}

	public void setProvinceName(String provinceName){
		this.provinceName = provinceName;
	}

	public String getProvinceName(){
		return provinceName;
	}

	public void setDependentStreetPrefix(String dependentStreetPrefix){
		this.dependentStreetPrefix = dependentStreetPrefix;
	}

	public String getDependentStreetPrefix(){
		return dependentStreetPrefix;
	}

	public void setUnitName(String unitName){
		this.unitName = unitName;
	}

	public String getUnitName(){
		return unitName;
	}

	public void setLevelName(String levelName){
		this.levelName = levelName;
	}

	public String getLevelName(){
		return levelName;
	}

	public void setStreetPrefix(String streetPrefix){
		this.streetPrefix = streetPrefix;
	}

	public String getStreetPrefix(){
		return streetPrefix;
	}

	public void setCompanyName(String companyName){
		this.companyName = companyName;
	}

	public String getCompanyName(){
		return companyName;
	}

	public void setPostalCode(String postalCode){
		this.postalCode = postalCode;
	}

	public String getPostalCode(){
		return postalCode;
	}

	public void setBuildingNumber(String buildingNumber){
		this.buildingNumber = buildingNumber;
	}

	public String getBuildingNumber(){
		return buildingNumber;
	}

	@Override
	public String toString() {
		// Fields appear in declaration order under their JSON key names, so line_5 prints before
		// line_3 and line_4. Nulls show as 'null' in quotes, which reads like a text value rather
		// than an absent one.
		return "RetrivePostalAddressResultPojo{" +
				"alternative_province = '" + alternativeProvince + '\'' +
				",post_office_box_number = '" + postOfficeBoxNumber + '\'' +
				",administrative_area = '" + administrativeArea + '\'' +
				",dependent_street_suffix = '" + dependentStreetSuffix + '\'' +
				",province_code = '" + provinceCode + '\'' +
				",double_dependent_street_name = '" + doubleDependentStreetName + '\'' +
				",street_name = '" + streetName + '\'' +
				",street_suffix = '" + streetSuffix + '\'' +
				",dependent_locality = '" + dependentLocality + '\'' +
				",province = '" + province + '\'' +
				",post_office_reference_1 = '" + postOfficeReference1 + '\'' +
				",post_office_reference_2 = '" + postOfficeReference2 + '\'' +
				",double_dependent_street_prefix = '" + doubleDependentStreetPrefix + '\'' +
				",country_name = '" + countryName + '\'' +
				",dependent_street_name = '" + dependentStreetName + '\'' +
				",alternative_locality = '" + alternativeLocality + '\'' +
				",double_dependent_street_suffix = '" + doubleDependentStreetSuffix + '\'' +
				",line_1 = '" + line1 + '\'' +
				",building_name = '" + buildingName + '\'' +
				",line_2 = '" + line2 + '\'' +
				",alternative_administrative_area = '" + alternativeAdministrativeArea + '\'' +
				",double_dependent_locality = '" + doubleDependentLocality + '\'' +
				",department_name = '" + departmentName + '\'' +
				",locality = '" + locality + '\'' +
				",sub_building_name = '" + subBuildingName + '\'' +
				",line_5 = '" + line5 + '\'' +
				",line_3 = '" + line3 + '\'' +
				",line_4 = '" + line4 + '\'' +
				",province_name = '" + provinceName + '\'' +
				",dependent_street_prefix = '" + dependentStreetPrefix + '\'' +
				",unit_name = '" + unitName + '\'' +
				",level_name = '" + levelName + '\'' +
				",street_prefix = '" + streetPrefix + '\'' +
				",company_name = '" + companyName + '\'' +
				",postal_code = '" + postalCode + '\'' +
				",building_number = '" + buildingNumber + '\'' +
				"}";
	}
}
