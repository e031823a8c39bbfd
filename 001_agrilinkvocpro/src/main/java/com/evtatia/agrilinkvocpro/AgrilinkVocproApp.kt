/*
 * Starts Koin once the process starts, before any activity, so every screen can resolve what
 * appModule and viewModelModule declare.
 */
package com.evtatia.agrilinkvocpro

import android.app.Application
import com.evtatia.agrilinkvocpro.di.appModule
import com.evtatia.agrilinkvocpro.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AgrilinkVocproApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@AgrilinkVocproApp)
            modules(appModule, viewModelModule)
        }
    }
}
