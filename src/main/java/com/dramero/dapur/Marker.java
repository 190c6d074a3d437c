/*
 * Declares an empty public class with no fields, methods or constructor.
 */
package com.dramero.dapur;

public class Marker {
}
