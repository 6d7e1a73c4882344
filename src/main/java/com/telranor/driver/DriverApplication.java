/*
 * Registers a single DDShareHandlerFactory in Application.onCreate, which runs before any
 * activity, so screens can fetch it from ServiceRegistry.
 */
package com.telranor.driver;

import android.app.Application;

import unnamed.DDShareHandlerFactory;
import unnamed.ServiceRegistry;

/**
 * Registers the app's services at start, so that its screens find them.
 */
public class DriverApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceRegistry.register(DDShareHandlerFactory.class, new DDShareHandlerFactory());
    }
}
