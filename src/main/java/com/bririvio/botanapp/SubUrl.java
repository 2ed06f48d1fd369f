/*
 * Declares an empty public class with no fields or methods.
 */
package com.bririvio.botanapp;

public class SubUrl {
}
