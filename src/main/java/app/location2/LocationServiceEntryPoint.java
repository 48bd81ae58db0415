/*
 * Marker interface that HiltServiceBase casts the generated service component to.
 */
package app.location2;

public interface LocationServiceEntryPoint {}
