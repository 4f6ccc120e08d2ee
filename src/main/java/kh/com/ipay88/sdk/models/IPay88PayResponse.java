/*
 * Holds a payment result, read by Gson from JSON keys named by SerializedName. There are no
 * setters, so a key missing from the JSON leaves its getter returning null. A response read from
 * {"TransId":"T1"} is written back by the compact Gson instance as that same JSON.
 */
package kh.com.ipay88.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kh.com.ipay88.sdk.utils.IPay88Gson;

public class IPay88PayResponse {

    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("TransId")
    @Expose
    private String transId;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("ErrDesc")
    @Expose
    private String errDesc;

    // null for JSON that can't be read
    public static IPay88PayResponse fromJson(String json) {
        try {
            // Any Gson error is printed and swallowed, so callers must check for null.
            return IPay88Gson.getInstance(false).fromJson(json, IPay88PayResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getRefNo() {
        return refNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTransId() {
        return transId;
    }

    public String getStatus() {
        return status;
    }

    public String getErrDesc() {
        return errDesc;
    }
}
