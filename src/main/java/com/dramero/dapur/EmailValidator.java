/*
 * Reports whether the whole string matches Android's EMAIL_ADDRESS pattern; an address found
 * inside longer text gives false, and a null email throws.
 */
package com.dramero.dapur;

import android.util.Patterns;

/**
 * Checks the form of an e-mail address (name@domain.tld).
 */
public class EmailValidator {

	public boolean isValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
