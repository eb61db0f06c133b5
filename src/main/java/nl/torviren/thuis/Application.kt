/*
 * The application object. It builds the dependency graph on first access and exposes it directly
 * and through getSystemService, keyed by the component interface's class name. onCreate installs
 * the crash-report log tree and computes grid columns.
 */
package nl.torviren.thuis

import nl.torviren.thuis.common.di.ContextProvider
import nl.torviren.thuis.common.layout.CrashlyticsTree
import nl.torviren.thuis.data.inject.AppComponent
import nl.torviren.thuis.data.inject.AppComponentImpl
import nl.torviren.thuis.data.inject.AppModule
import nl.torviren.thuis.misc.GridColumnCalculator
import timber.log.Timber

/**
 * Builds the object graph once and hands it out; threetenbp reads its zone data from its own jar.
 */
class Application : android.app.Application() {

    /**
     * By default, Kotlin's lazy is synchronized, so concurrent first reads still produce one
     * graph.
     */
    val appComponent: AppComponent by lazy {
        AppComponentImpl.builder().contextProvider(ContextProvider(this)).appModule(AppModule(this)).build()
    }

    fun appComponent(): AppComponent = appComponent

    override fun onCreate() {
        super.onCreate()
        Timber.plant(CrashlyticsTree())
        GridColumnCalculator.computeColumns(this)
    }

    /**
     * Code holding only a Context can reach the graph by asking for the service named after
     * AppComponent's class; any other name goes to Android.
     */
    override fun getSystemService(name: String): Any? =
        if (name == AppComponent::class.java.name) appComponent else super.getSystemService(name)
}
