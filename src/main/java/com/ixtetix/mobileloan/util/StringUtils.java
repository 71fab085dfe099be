package com.ixtetix.mobileloan.util;

import android.content.Context;

import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null-safe: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEquals(String a, String b) {
        return equals(a, b);
    }

    public static int dipToPixels(Context context, float dp) {
        return PackTools.dip2px(context, dp);
    }

    public static class IdentifyUtil {
        private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

        /** An 11-digit mainland mobile number. */
        public static boolean isPhone(String s) {
            return s != null && PHONE.matcher(s).matches();
        }
    }
}
