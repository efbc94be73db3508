package com.zalvonix.honey.wallet;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, resultStatus={9000};result={...};memo={...}, from which
 * the status and the result are taken (braces removed).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        if (part.startsWith(prefix) && end >= prefix.length()) {
            return part.substring(prefix.length(), end);
        }
        return null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
