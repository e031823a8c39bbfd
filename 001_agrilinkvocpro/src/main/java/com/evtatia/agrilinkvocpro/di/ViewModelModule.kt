/*
 * Registers Koin factories that build each screen's ViewModel from repositories and
 * UserPreferences resolved from the container. Because these are factories, every injection
 * creates a new ViewModel. Home and Detail request the same SensorDataRepository type, so they
 * share its cached reading only if that repository is registered as a single instance.
 */
package com.evtatia.agrilinkvocpro.di

import com.evtatia.agrilinkvocpro.data.UserPreferences
import com.evtatia.agrilinkvocpro.data.repository.AuthRepository
import com.evtatia.agrilinkvocpro.data.repository.DynamicModuleRepository
import com.evtatia.agrilinkvocpro.data.repository.SensorDataRepository
import com.evtatia.agrilinkvocpro.presentation.screen.detail.DetailViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.home.DynamicModuleViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.home.HomeViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.login.LoginViewModel
import com.evtatia.agrilinkvocpro.presentation.screen.profile.ProfileViewModel
import org.koin.dsl.module

/**
 * Each get<T>() resolves when the ViewModel is built, so if a type is missing from the loaded
 * modules, Koin throws at that point rather than at startup.
 */
val viewModelModule = module {
    factory<DynamicModuleViewModel> { DynamicModuleViewModel(get<DynamicModuleRepository>()) }
    factory<LoginViewModel> { LoginViewModel(get<AuthRepository>(), get<UserPreferences>()) }
    factory<ProfileViewModel> { ProfileViewModel(get<UserPreferences>()) }
    factory<HomeViewModel> { HomeViewModel(get<SensorDataRepository>(), get<UserPreferences>()) }
    factory<DetailViewModel> { DetailViewModel(get<SensorDataRepository>(), get<UserPreferences>()) }
}
