package nl.torviren.thuis.common.api

/**
 * Marker interface.
 */
interface ApiMarker
