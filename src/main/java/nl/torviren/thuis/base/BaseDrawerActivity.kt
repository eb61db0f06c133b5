/*
 * Base for drawer screens. Back presses go in order to the drawer, then the fragment back stack,
 * then the default handling. The class keeps weak references to attached fragments and prunes them
 * when they are read. A started flag, true between onStart and onStop, decides whether messages
 * are shown. Navigation helpers start the collection and movie detail screens. Movie detail is
 * gated on connectivity, with a retry dialog when offline.
 */
package nl.torviren.thuis.base

import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import nl.torviren.thuis.R
import nl.torviren.thuis.cast.CastActivity
import nl.torviren.thuis.collection.CollectionActivity
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.analytics.GenreService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.moviedetail.MovieDetailActivity

abstract class BaseDrawerActivity : CastActivity(), AdapterView.OnItemClickListener {

    /**
     * Every use is null-safe, so while this is null the drawer steps are skipped.
     */
    private var drawerLayout: DrawerLayout? = null

    private var started = false

    /**
     * Weak references keep this list from holding detached fragments in memory. Entries whose
     * fragment has been collected are dropped only by getAttachedFragments.
     */
    private val attachedFragments = mutableListOf<WeakReference<Fragment>>()

    protected lateinit var genreService: GenreService
    protected lateinit var voucherService: VoucherService

    /**
     * Each step returns once it has handled the press, so an open drawer closes without also
     * popping a fragment or finishing the activity.
     */
    override fun onBackPressed() {
        drawerLayout?.let {
            if (it.isDrawerOpen(Gravity.START)) {
                it.closeDrawers()
                return
            }
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        super.onBackPressed()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        drawerLayout?.closeDrawer(Gravity.START)
    }

    override fun onStart() {
        started = true
        super.onStart()
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        attachedFragments.add(WeakReference(fragment))
    }

    /**
     * Only fragments that still exist and are added are returned. Cleared references are gathered
     * first and removed after the loop, so the list is not changed while it is being iterated.
     */
    protected fun getAttachedFragments(): List<Fragment> {
        val weakReferencesToRemove = mutableListOf<WeakReference<Fragment>>()
        val attachedFragments = mutableListOf<Fragment>()

        for (attachedFragmentReference in this.attachedFragments) {
            val fragment = attachedFragmentReference.get()
            if (fragment == null) {
                weakReferencesToRemove.add(attachedFragmentReference)
            } else if (fragment.isAdded) {
                attachedFragments.add(fragment)
            }
        }
        this.attachedFragments.removeAll(weakReferencesToRemove)
        return attachedFragments
    }

    /**
     * Throws NullPointerException for a null collection.
     */
    fun openCollection(collection: Collection?) = startActivity(CollectionActivity.createForCollection(this, collection!!))

    fun openCollectionById(id: Int, name: String?) = startActivity(CollectionActivity.createIntent(this, id, name))

    fun openMovieDetail(movie: Movie?) {
        if (!isNetworkConnected()) {
            showSheet(this, {
                // Retry re-checks connectivity. If the device is still offline, it only dismisses
                // the dialog. If it is online, the recursive call takes the else branch and starts
                // the detail screen.
                if (isNetworkConnected()) openMovieDetail(movie)
                it.dismiss()
            }, { it.dismiss() })
        } else {
            // Throws NullPointerException for a null movie, but only once the device is online.
            startActivity(MovieDetailActivity.createIntent(this, movie!!))
        }
    }

    fun setContentProgressVisible(visible: Boolean) {
        val progressBar: View? = findViewById(R.id.contentProgressBar)
        progressBar?.let {
            progressBar.setVisibility(if (visible) View.VISIBLE else View.GONE)
        }
    }

    fun showMessage(message: String) {
        val messageDialog = PopUpDialog(null, message, cancelAction = { it.dismiss() })
        // When the activity is stopped, the message is dropped rather than queued.
        if (started)
            NestingDialogs.showNestedDialog(this, messageDialog)
    }

    companion object {
        private val TAG = BaseDrawerActivity::class.java.name
    }
}
