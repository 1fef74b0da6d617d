package com.example.orbitsales.ui.applications

sealed class ApplicationsState {
    object Loading : ApplicationsState()
    /**
     * currentPage and totalPages are copied from the backend response, not computed here.
     */
    data class Success(val applications: List<ApplicationItem>, val total: Int, val currentPage: Int, val totalPages: Int) : ApplicationsState()
    data class Error(val message: String = "Failed to load applications") : ApplicationsState()
}

/** The list shows the backend's application records as they come. */
typealias ApplicationItem = com.example.orbitsales.data.network.ApplicationResponse
