/*
 * Content provider used only to run app-wide setup: its onCreate performs the startup steps in a
 * fixed order, and every data method returns null or zero, so it serves no data. The RxJava error
 * handler is installed first. Dependencies are then injected into the public fields, and only
 * after that are the formatter, settings, analytics and initial content set up using those fields.
 */
package com.obrotia.maastokartat;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.Iconics;
import com.obrotia.maastokartat.di.Injector;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.setup.SettingsInitializer;
import com.obrotia.maastokartat.shop.PurchaseManager;
import com.obrotia.maastokartat.startup.ModuleInitializer;
import com.obrotia.maastokartat.utils.AnalyticsTracker;
import com.obrotia.maastokartat.utils.DestinationManager;
import com.obrotia.maastokartat.utils.Formatter;
import com.obrotia.maastokartat.utils.InitialContentCreator;

import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

public final class InitProvider extends ContentProvider {

    @Inject
    public PurchaseManager iapHelper;
    @Inject
    public InitialContentCreator initialContentCreator;
    @Inject
    public AppPreferences settings;
    @Inject
    public DestinationManager destinationManager;

    @Override
    public boolean onCreate() {
        // Installed before anything else so that undeliverable RxJava errors raised during the
        // rest of setup are swallowed instead of being rethrown.
        RxJavaPlugins.setErrorHandler(IgnoringErrorConsumer.INSTANCE);

        Context context = getContext();
        if (context == null) {
            // Setup cannot go on without a context, so a missing one fails fast with a
            // message-less exception.
            throw new NullPointerException();
        }

        ModuleInitializer.init(context);

        Injector injector = Injector.getInstance(context);
        // Fills the injected fields; settings, iapHelper and initialContentCreator are null before
        // this line.
        injector.getComponent().inject(this);

        Iconics.init(context);
        Iconics.registerFont(new GoogleMaterial());

        Formatter formatter = Formatter.INSTANCE;
        formatter.init(context, settings);
        SettingsInitializer.init(context);
        AnalyticsTracker.init(context);

        // Runs after AnalyticsTracker.init and after injection, since it reads iapHelper.
        AnalyticsTracker.setPurchaseStatus(iapHelper.getPurchaseStatus());

        initialContentCreator.create();

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }
}
