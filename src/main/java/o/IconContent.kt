/*
 * Subtype of ContentElement that declares no members of its own.
 */
package o

public interface IconContent : ContentElement
