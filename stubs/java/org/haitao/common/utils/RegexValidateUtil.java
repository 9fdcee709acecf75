// Stand-in for RegexValidateUtil of the org.haitao.common utility library (not obtainable):
// checks a mainland China mobile number (11 digits, starting with 1[3-9]).
package org.haitao.common.utils;

import java.util.regex.Pattern;

public class RegexValidateUtil {
    private static final Pattern CELLPHONE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean checkCellphone(String phone) {
        return phone != null && CELLPHONE.matcher(phone).matches();
    }
}
