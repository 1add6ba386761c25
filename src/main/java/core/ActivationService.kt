/*
 * Gives activation presenters their brand settings from the locator, and turns a typed code into
 * its short form, so " ab 1c " becomes "AB1C".
 */
package core

import app.Injection
import java.util.Locale

/** The brand settings the activation page presenters are given as their second argument. */
typealias ActivationService = BrandSettings

/**
 * Each call builds a new BrandSettings wrapper rather than reusing one.
 */
fun Injection.activationService(): ActivationService = BrandSettings.getInstance()

/** The short code of an activation code: without white space, upper-cased with the English locale. */
fun String.toShortCode(): String = filterNot { it.isWhitespace() }.uppercase(Locale.ENGLISH)
