/*
 * Declares an empty class with no fields or methods yet.
 */
package com.bravotra.viwooaudioformat.TTAD;

public class BeanAd {
}
