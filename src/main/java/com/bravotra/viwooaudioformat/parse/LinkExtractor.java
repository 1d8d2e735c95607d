/*
 * Finds the first http or https link in free text, or returns null when there is none.
 */
package com.bravotra.viwooaudioformat.parse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkExtractor {
    /**
     * The character class ends a match at any character other than letters, digits and . / ? = _
     * -, so a link containing & or % is cut off before that character.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("(https?://[a-zA-Z0-9./?=_-]+)");

    public static String extract(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}
