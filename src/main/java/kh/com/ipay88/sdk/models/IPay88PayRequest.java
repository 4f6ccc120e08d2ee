/*
 * Holds the payment request that a partner fills through setters. It is Serializable because
 * IPay88Activity receives it as an Intent extra. Having no getters, it is read only by Gson, under
 * the SerializedName keys. Fields left unset are left out: with only RefNo set, the SDK sends
 * {"RefNo":"R1"}.
 */
package kh.com.ipay88.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IPay88PayRequest implements Serializable {

    @SerializedName("MerchantCode")
    @Expose
    private String merchantCode;
    @SerializedName("PaymentId")
    @Expose
    private String paymentId;
    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("Amount")
    @Expose
    private String amount;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("ProdDesc")
    @Expose
    private String prodDesc;

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }
}
