/*
 * Plain holder for one characteristic entry: meaning text, approval flag, id, topten marker,
 * timestamps and status, all as Strings. None of its fields carry @SerializedName, so a
 * field-name-based mapper such as Gson would look for keys like createdDate and adminApproved
 * exactly as spelled.
 */
package com.ixlemex.nameyfree.Model;

public class GetCharacteristicsPojoItem {
    private String meaning;

    /**
     * Approval arrives as text, so callers compare its string value.
     */
    private String adminApproved;

    private String id;

    private String topten;

    /**
     * Kept as an unparsed string; no date handling happens here.
     */
    private String createdDate;

    private String updatedDate;

    private String status;

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setAdminApproved(String adminApproved) {
        this.adminApproved = adminApproved;
    }

    public String getAdminApproved() {
        return adminApproved;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTopten(String topten) {
        this.topten = topten;
    }

    public String getTopten() {
        return topten;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Prints every field; the timestamp labels are written as created_date and updated_date.
     */
    @Override
    public String toString() {
        return
                "GetCharacteristicsPojoItem{" +
                        "meaning = '" + meaning + '\'' +
                        ",adminApproved = '" + adminApproved + '\'' +
                        ",id = '" + id + '\'' +
                        ",topten = '" + topten + '\'' +
                        ",created_date = '" + createdDate + '\'' +
                        ",updated_date = '" + updatedDate + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
