/*
 * Application class that adds one injection point, the AppDependencies field, to BaseApplication.
 */
package com.obrotia.maastokartat;

import di.AppDependencies;
import di.BaseApplication;

import javax.inject.Inject;

public final class MyApplication extends BaseApplication {
    @Inject public AppDependencies dependencies;
}
