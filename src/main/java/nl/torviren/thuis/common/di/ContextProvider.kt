/*
 * Dagger module that hands the Application it was built with to anything that asks for a Context.
 */
package nl.torviren.thuis.common.di

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class ContextProvider(context: Application) {
    private val application = context

    @Provides
    fun provideContext(): Context {
        return application
    }
}
