/*
 * Hosts a GenreFragment for the Genre passed in the "genre" intent extra and lets that fragment's
 * toolbar act as the action bar. The fragment is added only on first creation, and the toolbar is
 * set up in onStart once the fragment's views exist. Result code 100 is passed back up:
 * finishWithResult sets it, and onActivityResult finishes this screen with 100 when a child
 * started with request code 700 returns 100, so a chain of screens closes together.
 */
package nl.torviren.thuis.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingActivity
import nl.torviren.thuis.binding.FragmentContainerBaseBinding
import nl.torviren.thuis.common.data.model.Genre

/**
 * Activity for the Genre detail screen.
 */
class GenreActivity : BaseBindingActivity<FragmentContainerBaseBinding>() {
    override val layoutResId = R.layout.activity_genre

    companion object {
        /**
         * Create an [Intent] to call the [GenreActivity] with a [Genre]
         */
        fun createIntent(context: Context, genre: Genre): Intent {
            return Intent(context, GenreActivity::class.java).apply {
                // The key must match the one read in onCreate, or onCreate throws on the missing
                // extra.
                putExtra("genre", genre)
            }
        }

    }

    fun finishWithResult() {
        // Sets 100 before finishing, the same result code onActivityResult looks for, so a parent
        // of this screen can close too.
        setResult(100)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A screen started with request 700 that finished with result 100 closes this screen as well
        if (requestCode == 700 && resultCode == 100) {
            setResult(100)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the activity was started without the "genre" extra, so callers should
        // start it through createIntent.
        val args = intent.getParcelableExtra<Genre>("genre")!!

        // After recreation the fragment manager restores the fragment itself; adding another here
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, GenreFragment.newInstance(args)).commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment's views exist from here on.
        setupToolbar()
    }

    private fun setupToolbar() {
        // If the container holds no GenreFragment, the toolbar is left as it is.
        val fragment =
                supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? GenreFragment
                        ?: return

        fragment.setupTabletLayout()

        val toolbar: Toolbar = fragment.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_vector_back)

        // The fragment's toolbar must become the support action bar first, so the display flags
        // below apply to it.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up navigation finishes without calling setResult, so the caller does not get the 100
            // result.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
