package com.veldato.kezhansas.listener;

/**
 * Interface that declares no methods, so it can serve only as a type tag.
 */
public interface Marker {
}
