package com.ixtetix.mobileloan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Mainland resident ID numbers: the old 15-digit form, or 18 characters whose birth date is real
 * and whose last character is the check of the first 17.
 */
public class IdcardValidator {

    private static final Pattern ID15 = Pattern.compile("\\d{15}");
    private static final Pattern ID18 = Pattern.compile("\\d{17}[0-9Xx]");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (ID15.matcher(idcard).matches()) {
            return true;
        }
        return ID18.matcher(idcard).matches() && isBirthDate(idcard.substring(6, 14))
                && Character.toUpperCase(idcard.charAt(17)) == checkChar(idcard);
    }

    private boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private char checkChar(String idcard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECKS.charAt(sum % 11);
    }
}
