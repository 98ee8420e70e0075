/*
 * Declares an empty generic interface, which k.z.a implements with Object as R.
 */
package k.z;

public interface b<R, T> {
}
