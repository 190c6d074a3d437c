package com.dramero.dapur;

/**
 * Holds no state. An instance is created and immediately discarded in ChatLogAdapter2.getView.
 */
class PlaceholderMarker {
}
