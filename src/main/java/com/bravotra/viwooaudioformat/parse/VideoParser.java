/*
 * Declares one parsing step from a link to a string, which may throw.
 */
package com.bravotra.viwooaudioformat.parse;

public interface VideoParser {
    String parse(String link) throws Exception;
}
