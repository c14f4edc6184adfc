/*
 * Declares no methods; a type implements it only to be tagged by it.
 */
package swipe;

public interface ItemMarker {
}
