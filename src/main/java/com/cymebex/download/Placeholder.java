/*
 * Declares an empty public class with no fields or methods.
 */
package com.cymebex.download;

public class Placeholder
{
}
