/*
 * Carries an EID and an error description that Gson binds from the JSON keys EID and ErrDesc. Its
 * setters let calling code fill or change both values after parsing.
 */
package kh.com.ipay88.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IPay88PaymentInfo {
    
    @SerializedName("EID")
    @Expose
    private String eId;
    
    @SerializedName("ErrDesc")
    @Expose
    private String errDesc;

    public String getEId() {
        return eId;
    }

    public void setEId(String eId) {
        this.eId = eId;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }
}
