package com.dropbox.client2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Dropbox SDK's REST helper: only the date parsing the app calls, for the
 * RFC 1123 dates of Entry.modified ("Sat, 21 Aug 2010 22:31:20 +0000").
 */
public class RESTUtility {
    static final String DATE_FORMAT = "EEE, dd MMM yyyy kk:mm:ss ZZZZZ";

    static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Returns null when the text is not such a date.
     */
    public static Date parseDate(String date) {
        try {
            return dateFormat().parse(date);
        } catch (Exception e) {
            return null;
        }
    }
}
