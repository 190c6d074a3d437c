// Wrapper under an obfuscated name for Picasso's Picasso.LoadedFrom (2.5.2): the same three sources.
package com.e.b;

public enum aq {
	MEMORY, DISK, NETWORK
}
