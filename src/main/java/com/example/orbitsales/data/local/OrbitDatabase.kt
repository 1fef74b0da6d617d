/*
 * Room database holding the products and applications tables at schema version 1, reached through
 * orbitDao, with no schema file exported.
 */
package com.example.orbitsales.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ProductEntity::class, ApplicationEntity::class], version = 1, exportSchema = false)
abstract class OrbitDatabase : RoomDatabase() {
    abstract fun orbitDao(): OrbitDao
}
