/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.dramero;

public final class ConstantsHolder
{
}
