/*
 * Empty marker interface; BaseHiltFragment.inject casts the generated component to it.
 */
package com.obrotia.maastokartat.preferences;

public interface FragmentGeneratedComponent {}
