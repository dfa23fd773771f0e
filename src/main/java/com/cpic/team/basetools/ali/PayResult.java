/*
 * Pulls resultStatus and result out of an Alipay result string of semicolon-joined key={value}
 * pairs. Other keys are skipped, and a key that never appears leaves its getter returning null.
 */
package com.cpic.team.basetools.ali;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string of an Alipay payment, "resultStatus={…};memo={…};result={…}", split into the
 * two values the app reads.
 */
public class PayResult {
    /**
     * A value ends only at a brace followed by ;key={ or by the end of the string, so a trailing
     * result={a}b} yields a}b.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        Matcher matcher = FIELD.matcher(rawResult);
        while (matcher.find()) {
            if (matcher.group(1).equals("resultStatus")) {
                resultStatus = matcher.group(2);
            } else if (matcher.group(1).equals("result")) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
