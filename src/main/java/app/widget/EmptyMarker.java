/*
 * An interface with no members; implementing it adds only a type.
 */
package app.widget;

public interface EmptyMarker
{
}
