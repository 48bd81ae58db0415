/*
 * Empty interface that HiltBaseFragment casts its generated component to during injection.
 */
package app.common;

public interface FragmentEntryPoint {

}
