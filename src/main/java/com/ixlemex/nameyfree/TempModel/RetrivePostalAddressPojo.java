/*
 * Outer wrapper for a postal-address payload whose single "result" key Gson maps onto a
 * RetrivePostalAddressResultPojo. getResult returns null when that key is missing or null, so
 * callers check it before reading address fields.
 */
package com.ixlemex.nameyfree.TempModel;

import com.google.gson.annotations.SerializedName;

public class RetrivePostalAddressPojo {

    @SerializedName("result")
    private RetrivePostalAddressResultPojo result;

    public void setResult(RetrivePostalAddressResultPojo result) {
        this.result = result;
    }

    public RetrivePostalAddressResultPojo getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RetrivePostalAddressPojo{" +
                        "result = '" + result + '\'' +
                        "}";
    }
}
