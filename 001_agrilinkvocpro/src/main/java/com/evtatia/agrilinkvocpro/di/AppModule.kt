/*
 * Declares the app's singletons for Koin: one Retrofit client and the API built from it, the token
 * store, the repositories and Play's split install manager.
 */
package com.evtatia.agrilinkvocpro.di

import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.network.ApiService
import com.evtatia.agrilinkvocpro.data.repository.AuthRepository
import com.evtatia.agrilinkvocpro.data.repository.DynamicModuleRepository
import com.evtatia.agrilinkvocpro.data.repository.SensorDataRepository
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's address: the system property "agrilink.baseUrl" when set, else this default.
 */
fun baseUrl(): String = System.getProperty("agrilink.baseUrl") ?: "http://127.0.0.1:8080/"

val appModule = module {
    // Each single is built on first use and then reused, so all repositories share this one
    // client.
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single<ApiService> { get<Retrofit>().create(ApiService::class.java) }
    single<UserPreferences> { UserPreferences(androidContext()) }
    single<AuthRepository> { AuthRepository(get()) }
    single<SensorDataRepository> { SensorDataRepository(get()) }
    single<SplitInstallManager> { SplitInstallManagerFactory.create(androidContext()) }
    single<DynamicModuleRepository> { DynamicModuleRepository(get()) }
}
