package kh.com.ipay88.sdk.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

import kh.com.ipay88.sdk.IPay88Activity;
import kh.com.ipay88.sdk.models.IPay88PayRequest;

public final class IPay88SDK {

    //region Fields

    public static final String Version = "2.0.0";

    public static boolean checkoutInProgress;

    // The payment gateway's address, ending in "/"; set by the partner
    public static String BaseUrl;

    //endregion

    //region Constructor

    /**
     * Instance method, to be used to create a new object of the class IPay88SDK
     * @return {@link IPay88SDK} An instance of this class
     */
    public static synchronized IPay88SDK getInstance() {
        // Returns a new object each call; checkout state is static and shared.
        return new IPay88SDK();
    }

    /**
     * Allows the next checkout to start.
     */
    public static void finish() {
        checkoutInProgress = false;
    }

    //endregion

    //region Methods

    /**
     * Payment method.
     * @param context {@link Activity} context from which this checkout is being initiated
     * @param requestData {@link IPay88PayRequest} payment request data provided by partner
     * @param callback {@link IPay88Callback} to return transaction details to partner's side
     */
    public void checkout(Activity context, IPay88PayRequest requestData, IPay88Callback callback) {
        // Calls made while a checkout is running are ignored; only finish() clears the flag.
        if (!checkoutInProgress) {
            // The callback must implement Serializable or this cast throws ClassCastException.
            context.startActivityForResult(new Intent(context, IPay88Activity.class)
                    .putExtra("kh.com.ipay88.sdk.request.data", requestData)
                    .putExtra("kh.com.ipay88.sdk.request.callback", (Serializable) callback), 8800001);
            checkoutInProgress = true;
        }
    }

    //endregion
}
