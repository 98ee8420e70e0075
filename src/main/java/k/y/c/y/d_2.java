/*
 * Declares an empty interface that only extends Kotlin's KMappedMarker.
 */
package k.y.c.y;

public interface d_2 extends kotlin.jvm.internal.markers.KMappedMarker { }
