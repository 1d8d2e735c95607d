/*
 * Checks that LinkExtractor.extract returns the first http or https link in share text, ends it at
 * the first character outside its allowed set, and returns null when there is none, a bare www
 * address included.
 */
package com.bravotra.viwooaudioformat.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LinkExtractorTest {

    @Test
    public void firstLinkOfShareTextOrNull() {
        // Of two links in the text, only the first is returned.
        assertEquals("https://v.douyin.com/AbC-12_x/",
                LinkExtractor.extract("7.43 复制打开抖音 https://v.douyin.com/AbC-12_x/ 看看 http://b.example/2"));
        // The link ends at the first character outside the allowed set.
        assertEquals("http://xhslink.com/a/b", LinkExtractor.extract("看http://xhslink.com/a/b，好"));
        assertNull(LinkExtractor.extract("没有链接 www.example.com"));
    }
}
