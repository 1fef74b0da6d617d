/*
 * Supplies a cold flow that emits one fixed single-item list, then completes.
 */
package com.example.orbitsales.data

import kotlinx.coroutines.flow.flow

class DefaultDataRepository : DataRepository {
    val data = flow<List<String>> {
        emit(listOf("Android"))
    }
}
