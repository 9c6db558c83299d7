/*
 * Empty interface: it declares no methods or constants, so implementing it adds no behaviour.
 */
package account;

public interface ApiMarker {
}
