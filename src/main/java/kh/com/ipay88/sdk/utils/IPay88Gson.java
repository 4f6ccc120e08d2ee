/*
 * Builds and caches two shared Gson instances with the same date pattern and no HTML escaping: one
 * serializes only fields marked with @Expose, the other serializes every field. Each getter builds
 * its instance lazily and rebuilds it when the requested pretty-printing mode differs from the
 * cached one, checking once outside and again inside a lock on the class.
 */
package kh.com.ipay88.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class IPay88Gson {

    /**
     * A mode change replaces these instances instead of changing them, so a reference obtained
     * earlier keeps its old formatting.
     */
    public static Gson gson, partnerGson;
    public static boolean prettyPrinting;
    // Tracks the pretty-printing mode of partnerGson separately from gson
    private static boolean partnerPrettyPrinting;

    public static Gson getInstance(boolean prettyPrint) {
        // For example, getInstance(false) followed by getInstance(true) builds two instances, and
        // alternating the flag on every call rebuilds each time.
        if ((gson == null) || (prettyPrinting != prettyPrint)) {
            synchronized (IPay88Gson.class) {
                if ((gson == null) || (prettyPrinting != prettyPrint)) {
                    GsonBuilder builder = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                            .disableHtmlEscaping()
                            .excludeFieldsWithoutExposeAnnotation();
                    prettyPrinting = prettyPrint;
                    gson = prettyPrinting ? builder.setPrettyPrinting().create() : builder.create();
                }
            }
        }

        return gson;
    }

    public static Gson getInstancePartner(boolean prettyPrint) {
        if ((partnerGson == null) || (partnerPrettyPrinting != prettyPrint)) {
            synchronized (IPay88Gson.class) {
                // This builder has no @Expose filter, so fields without that annotation are
                // included too.
                if ((partnerGson == null) || (partnerPrettyPrinting != prettyPrint)) {
                    GsonBuilder builder = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                            .disableHtmlEscaping();
                    partnerPrettyPrinting = prettyPrint;
                    partnerGson = partnerPrettyPrinting ? builder.setPrettyPrinting().create() : builder.create();
                }
            }
        }

        return partnerGson;
    }

}
