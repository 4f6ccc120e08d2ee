/*
 * Holds a deeplink record parsed from JSON by Gson, which fills each private field from the key
 * named in its SerializedName annotation. The class has only getters, so its values come from
 * deserialization alone.
 */
package kh.com.ipay88.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IPay88Deeplink {

    /**
     * Expose takes effect only when the Gson instance is built to exclude fields without it.
     */
    @SerializedName("PlayStoreId")
    @Expose
    private String playStoreId;
    /**
     * A missing Status key leaves this false.
     */
    @SerializedName("Status")
    @Expose
    private boolean status;
    @SerializedName("UpdatedBy")
    @Expose
    private String updatedBy;
    @SerializedName("UpdatedDate")
    @Expose
    private String updatedDate;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * A missing numeric key leaves this 0.
     */
    @SerializedName("AppStoreId")
    @Expose
    private int appStoreId;
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Url")
    @Expose
    private String url;

    public String getPlayStoreId() {
        return playStoreId;
    }

    public boolean isStatus() {
        return status;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getAppStoreId() {
        return appStoreId;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
