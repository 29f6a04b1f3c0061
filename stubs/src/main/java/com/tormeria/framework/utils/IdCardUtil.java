// Replacement for the maker's framework library (com.tormeria.framework), which no registry serves.
package com.tormeria.framework.utils;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

/**
 * Reads a Chinese 18-digit resident ID number.
 */
public final class IdCardUtil {
    private IdCardUtil() {
    }

    /**
     * Age in whole years today, from the birth date in digits 7 to 14 (yyyyMMdd).
     */
    public static int getAgeByIdCard(String idCard) {
        LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return Period.between(birth, LocalDate.now()).getYears();
    }
}
