/*
 * Memberless repository type that DefaultDataRepository implements.
 */
package com.example.orbitsales.data

interface DataRepository
