package com.example.orbitsales.di

import android.content.Context
import androidx.room.Room
import com.example.orbitsales.data.local.OrbitDao
import com.example.orbitsales.data.local.OrbitDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideOrbitDatabase(@ApplicationContext context: Context): OrbitDatabase =
        Room.databaseBuilder(context, OrbitDatabase::class.java, "orbit.db").build()

    @Provides
    @Singleton
    fun provideOrbitDao(database: OrbitDatabase): OrbitDao = database.orbitDao()
}
