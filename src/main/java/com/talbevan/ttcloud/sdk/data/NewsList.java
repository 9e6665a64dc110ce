/*
 * Declares an empty class with no fields or methods.
 */
package com.talbevan.ttcloud.sdk.data;

public class NewsList {
}
