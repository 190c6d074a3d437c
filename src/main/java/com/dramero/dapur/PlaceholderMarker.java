package com.dramero.dapur;

/**
 * Holds no state.
 */
class PlaceholderMarker {
}
