/*
 * Receives a checkout's outcome: the parsed response on success, or a failure message.
 */
package kh.com.ipay88.sdk.utils;

import kh.com.ipay88.sdk.models.IPay88PayResponse;

// The partner's, which also implements Serializable
public interface IPay88Callback {

    void onResponse(IPay88PayResponse response);

    void onFailure(String message);
}
