/*
 * Checks IdcardValidator on 18- and 15-character ID numbers and StringUtils.IdentifyUtil.isPhone
 * on mobile numbers.
 */
package com.ixtetix.mobileloan.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the application form checks its ID number and mobile number by. */
public class ApplyRulesTest {

    private final IdcardValidator validator = new IdcardValidator();

    @Test
    public void idNumbersNeedARealBirthDateAndTheirCheckCharacter() {
        assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
        // The final check character X is accepted in either case.
        assertTrue(validator.isValidatedAllIdcard("11010519491231002x"));
        // A birth year as early as 1880 still passes.
        assertTrue(validator.isValidatedAllIdcard("440524188001010014"));
        // The 15-character form passes; it carries no check character.
        assertTrue(validator.isValidatedAllIdcard("110105491231002"));
        assertFalse("check character", validator.isValidatedAllIdcard("110105194912310021"));
        // A date that does not exist fails even though its format is right.
        assertFalse("30 February", validator.isValidatedAllIdcard("11010519900230001X"));
        assertFalse("born in the future", validator.isValidatedAllIdcard("110105209901010012"));
        assertFalse("length", validator.isValidatedAllIdcard("1101051949123100"));
        assertFalse("letters", validator.isValidatedAllIdcard("11010519491231002Y"));
        // An empty string is rejected rather than throwing.
        assertFalse(validator.isValidatedAllIdcard(""));
    }

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(StringUtils.IdentifyUtil.isPhone("13800138000"));
        assertTrue(StringUtils.IdentifyUtil.isPhone("19912345678"));
        // The second digit must be 3 to 9, so 12 fails.
        assertFalse(StringUtils.IdentifyUtil.isPhone("12800138000"));
        // Exactly eleven digits are needed; ten and twelve both fail.
        assertFalse(StringUtils.IdentifyUtil.isPhone("1380013800"));
        assertFalse(StringUtils.IdentifyUtil.isPhone("138001380001"));
        assertFalse(StringUtils.IdentifyUtil.isPhone("1380013800a"));
    }
}
