/*
 * Empty generic marker type for responses; it declares no members.
 */
package core.responce;

public interface JoyResponce<T> {
}
