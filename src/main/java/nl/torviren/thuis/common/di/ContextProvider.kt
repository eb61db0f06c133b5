package nl.torviren.thuis.common.di

import android.app.Application
import android.content.Context

/**
 * Holds the Application, so the returned Context lasts as long as the process and never keeps an
 * Activity alive.
 */
class ContextProvider(context: Application) {
    private val application = context

    fun getContext(): Context {
        return application
    }
}
