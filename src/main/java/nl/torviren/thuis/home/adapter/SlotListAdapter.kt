/*
 * Supplies the rows of a vertical home-screen list, choosing one of six view types for each Slot
 * and binding it into a recycled row view. getView refreshes the orientation, asks getItemViewType
 * for the row type and hands off to a bind method. Collection-style rows fill a horizontal
 * RecyclerView with a MovieListAdapter, while promo and bundle rows rebuild their banner children
 * on every bind. Every horizontal list shares one RecycledViewPool, and every one whose adapter
 * this class creates receives the SlotListener value current at that moment, so setListener should
 * be called before rows are bound. Callers set slots and the user's movies before the list binds;
 * the first collection slot shows those user movies either as a separate row or in one strip with
 * a sliding title.
 */
package nl.torviren.thuis.home.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.BundleItemBinding
import nl.torviren.thuis.binding.CollectionSlotBinding
import nl.torviren.thuis.binding.HomeSlotMovieBundleBinding
import nl.torviren.thuis.binding.HomeSlotPromoBinding
import nl.torviren.thuis.binding.PromoItemBaseBinding
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Slot
import nl.torviren.thuis.common.extensions.BitmapCropTransformation
import nl.torviren.thuis.common.extensions.ZonedDateTimeProvider
import nl.torviren.thuis.data.inject.GlideUtils
import nl.torviren.thuis.transform.PromoTransformation
import nl.torviren.thuis.misc.PosterView.PosterSize
import nl.torviren.thuis.collection2.CollectionAdapter as MovieListAdapter

/**
 * hideTitles only affects the title views of the combined strip and the My Movies row; plain
 * collection rows always show their title when a collection is present.
 */
class SlotListAdapter(context: Context, private val hideTitles: Boolean) : BaseAdapter() {
    /**
     * getCount and getItem read this list directly, so a replacement shows only after the adapter
     * is notified of the change.
     */
    var slots: List<Slot> = ArrayList()
    /**
     * Starts from the construction context but is refreshed at the top of every getView, so
     * getItemViewType sees the orientation of the latest bind.
     */
    private var isLandscape: Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    /**
     * The user's own movies; null and empty both count as zero movies when choosing the view type
     * and when showing the My Movies row.
     */
    var movies: List<Movie>? = null
    private var listener: SlotListener? = null
    private val isTablet = context.resources.getBoolean(R.bool.isTablet)
    /**
     * One pool shared by every horizontal list in the rows, so poster views created in one row can
     * be reused by another.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(1200, 200)
    }

    interface SlotListener {
        fun onMovieClick(movie: Movie, posterView: ImageView, slotIndex: Int)

        fun onCollectionClick(collection: Collection?)

        fun onMyMoviesClick(title: String)

        fun onBannerClick(banner: Banner, imageView: ImageView, position: Int)
    }

    fun setListener(listener: SlotListener) {
        this.listener = listener
    }

    override fun getCount(): Int {
        return slots.size
    }

    /**
     * Must cover every value getItemViewType returns, which runs from 0 to 5.
     */
    override fun getViewTypeCount(): Int = 6

    // returns the view type which represents the passed slot, also used to distinguish between different types of home slots
    override fun getItemViewType(position: Int): Int {
        // first movie is featured movie and has another layout
        val slot = getItem(position)
        // Example for the first Collection slot: a tablet in landscape with 2 user movies gives 2
        // < 3, so type 2, one combined strip; the same tablet in portrait gives 2 < 2 false, so
        // type 3, separate rows; a phone always gets 3.
        return when (slot.type) {
            Slot.SlotType.Promo -> 1 // promo
            Slot.SlotType.MovieBundle -> 5
            Slot.SlotType.Collection -> {
                when (position) {
                    0 -> if (isTablet && ((movies?.size ?: 0) < (if (isLandscape) 3 else 2))) 2 else 3
                    else -> 0
                }
            }

            Slot.SlotType.Search -> 4 // trending movies
            else -> 0
        }
    }

    // generate a new movieslot view and fill it with movies
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val slot = getItem(position)
        val view = convertView
        // Updated before getItemViewType is called below, because the type of the first collection
        // slot depends on orientation.
        isLandscape = parent.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return when (getItemViewType(position)) {
            1 -> bindPromo(slot, view, parent) // promo
            2 -> bindUserMoviesCombined(slot, view, parent)
            3 -> bindUserMoviesSlot(slot, view, parent)
            4 -> bindTrending(slot, view, parent)
            5 -> bindMovieBundle(slot, view, parent)
            else -> bindCollectionSlot(slot, view, parent, if (position == 0) PosterSize.LARGE else PosterSize.MEDIUM)
        }
    }

    /**
     * The first bind creates the adapter and a horizontal layout manager; later binds keep both
     * and only swap the movie list. posterSize is applied only when the adapter is created, so a
     * reused list keeps its original size.
     */
    private fun bindMovies(movies: List<Movie>?, parent: View, view: RecyclerView, posterSize: PosterSize) {
        if (view.adapter == null) {
            view.adapter = MovieListAdapter(movies, posterSize, listener)
            view.setRecycledViewPool(recycledViewPool)
            view.setHasFixedSize(true)
            val llm = LinearLayoutManager(parent.context)
            llm.orientation = LinearLayoutManager.HORIZONTAL
            // Lets detached children go back to the shared pool so other rows can reuse them.
            llm.recycleChildrenOnDetach = true
            view.layoutManager = llm
        } else {
            (view.adapter as MovieListAdapter).apply {
                // The layout manager state is saved before the data swap and restored afterwards,
                // so the row keeps its current scroll position instead of being moved by
                // notifyDataSetChanged.
                val layoutManagerState = view.layoutManager?.onSaveInstanceState()
                setMovies(movies)
                notifyDataSetChanged()
                layoutManagerState?.let { view.layoutManager?.onRestoreInstanceState(it) }
            }
        }
    }

    private fun bindCollectionSlot(slot: Slot, view: View?, parent: ViewGroup, posterSize: PosterSize): View {
        val binding: CollectionSlotBinding
        val resultView: View
        val holder: CollectionViewHolder
        // The tag check rejects a convertView built by another bind method, since every row type
        // stores a different holder class in the tag.
        if (view == null || view.tag !is CollectionViewHolder) {
            binding = CollectionSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            resultView = binding.root
            holder = CollectionViewHolder(binding)
            // Keeps the horizontal strip out of the parent's nested scrolling.
            holder.binding.slotList.isNestedScrollingEnabled = false
            resultView.tag = holder
        } else {
            resultView = view
            holder = resultView.tag as CollectionViewHolder
        }

        // With no collection, the title is hidden and the list keeps whatever it showed before.
        slot.collection?.let { collection ->
            holder.binding.slotTitle.text = collection.name
            holder.binding.slotTitle.setOnClickListener {
                listener?.onCollectionClick(slot.collection)
            }

            val list = holder.binding.slotList
            val movies = collection.movies

            bindMovies(movies, parent, list, posterSize)
        } ?: run {
            holder.binding.slotTitle.visibility = View.GONE
        }

        val recyclerView = holder.binding.slotList
        // Removing the old decorations first matters because each addItemDecoration adds its
        // offsets on top of any decoration already present, so reused rows would keep widening
        // their gaps.
        clearItemDecorations(recyclerView)

        slot.collection?.movies?.let {
            recyclerView.addItemDecoration(MovieItemDecoration(it))
        }

        return resultView
    }

    private fun bindUserMoviesCombined(slot: Slot, view: View?, parent: ViewGroup): View {
        val holder: CollectionWithUserMoviesCombinedViewHolder
        val resultView: View

        if (view == null || view.tag !is CollectionWithUserMoviesCombinedViewHolder) {
            // Inflated without a parent, unlike the other bind methods.
            resultView = LayoutInflater.from(parent.context).inflate(R.layout.collection_with_user_movies_combined, null)
            holder = CollectionWithUserMoviesCombinedViewHolder(resultView).apply {
                recyclerView.isNestedScrollingEnabled = false
            }
            resultView.tag = holder
        } else {
            resultView = view
            holder = resultView.tag as CollectionWithUserMoviesCombinedViewHolder
        }

        // Set collection name based on slot data
        slot.collection?.name?.let { name ->
            holder.collectionTitleView.text = name
        }

        // The click handlers are set only while titles are shown; hidden titles keep any handler
        // from an earlier bind.
        if (hideTitles) {
            holder.titleView.visibility = View.GONE
            holder.collectionTitleView.visibility = View.GONE
        } else {
            holder.titleView.visibility = View.VISIBLE
            holder.collectionTitleView.visibility = View.VISIBLE
            holder.titleView.setOnClickListener { onMyMoviesClick(parent) }
            holder.collectionTitleView.setOnClickListener { onCollectionTitleClick(slot) }
        }

        // Filter out expired user movies at UI level
        val nonExpiredUserMovies = movies?.filter { movie ->
            !(movie.isRented && movie.rentalExpiration?.isBefore(ZonedDateTimeProvider.getNow()) ?: false)
        } ?: emptyList()

        val generalMovies: List<Movie> = slot.collection?.movies ?: emptyList()

        // Counts only the filtered movies: a rented movie whose expiration is before now is
        // dropped, while one with no expiration or not rented stays. Example: 3 user movies with
        // one expired rental give userCount 2.
        val userCount = nonExpiredUserMovies.size
        // The My Movies title depends on the unfiltered list, so it is set even when every user
        // movie has expired.
        if (!movies.isNullOrEmpty()) {
            holder.titleView.text = parent.context.getString(R.string.nav_my_movies)
        }

        // Use ConcatAdapter to combine user movies and general collection
        val userAdapter: MovieListAdapter = MovieListAdapter(nonExpiredUserMovies, PosterSize.MY_MOVIE, listener)
        val generalAdapter: MovieListAdapter = MovieListAdapter(generalMovies, PosterSize.MEDIUM, listener)

        // The concatenated positions run through the user movies first and then the collection.
        // With userCount 2, positions 0 and 1 are user movies and the collection starts at
        // position 2.
        val concatAdapter = ConcatAdapter(userAdapter, generalAdapter)
        holder.recyclerView.adapter = concatAdapter

        holder.recyclerView.setRecycledViewPool(recycledViewPool)
        holder.recyclerView.setHasFixedSize(true)

        // The layout manager is created only once; later binds keep it together with its scroll
        // state.
        if (holder.recyclerView.layoutManager == null) {
            val llm = LinearLayoutManager(parent.context)
            llm.orientation = LinearLayoutManager.HORIZONTAL
            holder.recyclerView.layoutManager = llm
        }

        // userCount is the item index where the collection part starts, and so where the
        // collection title should line up.
        setupSlidingTitle(holder, userCount)

        // Spacing comes from the collection list alone, so an empty collection gives zero spacing
        // even when user movies are shown.
        val movieItemDecoration = MovieItemDecoration(slot.collection?.movies)
        if (userCount == 0) {
            movieItemDecoration.setSlotBorders(arrayOf<Int>())
        } else {
            // The first collection item gets spacing on its left as well, which separates the two
            // groups. With userCount 2, position 2 gets left and right offsets equal to the poster
            // spacing.
            movieItemDecoration.setSlotBorders(arrayOf(userCount))
        }

        clearItemDecorations(holder.recyclerView)
        holder.recyclerView.addItemDecoration(movieItemDecoration)

        return resultView
    }

    private fun setupSlidingTitle(holder: CollectionWithUserMoviesCombinedViewHolder, userCount: Int) {
        val titleView = holder.titleView
        val collectionTitleView = holder.collectionTitleView
        val recyclerView = holder.recyclerView

        // Deferred with post so it runs on the UI thread after the current bind has finished.
        holder.recyclerView.post {
            applyTitleVisibility(userCount, titleView, collectionTitleView, recyclerView)
        }

        holder.recyclerView.isNestedScrollingEnabled = false
    }

    private fun onMyMoviesClick(parent: ViewGroup) {
        listener?.onMyMoviesClick(parent.context.getString(R.string.nav_my_movies))
    }

    private fun onCollectionTitleClick(slot: Slot) {
        listener?.onCollectionClick(slot.collection)
    }

    // used for the combined 'My Movies' section at the top of the home screen
    private fun bindUserMoviesSlot(slot: Slot, view: View?, parent: ViewGroup): View {
        val userSlot: ViewGroup
        val generalSlot: ViewGroup
        val holder: CollectionWithUserMoviesViewHolder
        val resultView: View

        // Reuse depends on the holder type in the tag; any other convertView gets a freshly
        // inflated row.
        if (view != null && view.tag is CollectionWithUserMoviesViewHolder) {
            resultView = view
            holder = view.tag as CollectionWithUserMoviesViewHolder
        } else {
            resultView = LayoutInflater.from(parent.context).inflate(R.layout.collection_with_user_movies, parent, false)
            holder = CollectionWithUserMoviesViewHolder(resultView)
            resultView.tag = holder
        }

        userSlot = holder.userSlot
        generalSlot = holder.generalSlot

        // Get existing views if they exist
        val userSlotView = userSlot.getChildAt(0)
        // The children from the previous bind are passed back in as convertViews, so the inner
        // rows are reused rather than inflated again; either may be null on a fresh row.
        val generalSlotView = generalSlot.getChildAt(0)

        movies?.let { userMovies ->
            if (userMovies.size > 0) {
                val userMovieSlot = bindMyMoviesCollection(userMovies, userSlotView, parent)
                // The reused child is removed before being added back, because addView throws when
                // a child already has a parent.
                userSlot.removeAllViews()
                userSlot.addView(userMovieSlot)
                userSlot.visibility = View.VISIBLE
            } else {
                userSlot.removeAllViews()
                userSlot.visibility = View.GONE
            }
        } ?: run {
            userSlot.removeAllViews()
            userSlot.visibility = View.GONE
        }

        // The general row is bound through the plain collection path with medium posters, so it
        // shows its own collection title.
        val generalMovieSlot = bindCollectionSlot(slot, generalSlotView, parent, PosterSize.MEDIUM)
        generalSlot.removeAllViews()
        generalSlot.addView(generalMovieSlot)

        return resultView
    }

    /**
     * Reuse checks only for null, so this relies on the list passing back a view of the same type,
     * whose tag is a MovieBundleViewHolder.
     */
    private fun bindMovieBundle(slot: Slot, view: View?, parent: ViewGroup): View {
        val context = parent.context
        val imageCornerRadius = context.resources.getDimensionPixelOffset(R.dimen.promo_corner_radius)
        val rootView: ViewGroup
        val viewHolder: MovieBundleViewHolder
        if (view == null) {
            val binding = HomeSlotMovieBundleBinding.inflate(LayoutInflater.from(context), parent, false)
            viewHolder = MovieBundleViewHolder(binding)
            rootView = binding.root as ViewGroup
            rootView.tag = viewHolder
        } else {
            rootView = view as ViewGroup
            viewHolder = rootView.tag as MovieBundleViewHolder
        }

        // The banner children are rebuilt from scratch on every bind, so old items must be removed
        // first or they would pile up.
        viewHolder.binding.rootLayout.removeAllViews()

        slot.banners?.forEachIndexed { index, item ->
            val itemBinding = BundleItemBinding.inflate(LayoutInflater.from(context), rootView, false)
            itemBinding.root.setOnClickListener {
                listener?.onBannerClick(item, itemBinding.posterImage, index)
            }

            // The index goes under the analytics position key, while the banner itself becomes the
            // view's plain tag.
            itemBinding.root.setTag(R.id.analytics_tag_position, index)
            itemBinding.root.setTag(item)
            itemBinding.banner = item
            if (!item.image.isNullOrEmpty()) {
                val posterUrl = applyFormat(item.image, ImageSize.Bundle)
                GlideUtils.managerFor(context)
                    .load(posterUrl)
                    .transform(BitmapCropTransformation(68, 68))
                    .into(itemBinding.posterImage)
            }

            viewHolder.binding.rootLayout.addView(itemBinding.root)
        }

        return rootView
    }

    /**
     * Each banner is inflated, given its click handler and tags, loaded with a styled image and
     * added with a size that depends on device class and orientation.
     */
    private fun bindPromo(slot: Slot, view: View?, parent: ViewGroup): View {
        val context = parent.context
        val imageCornerRadius = context.resources.getDimensionPixelOffset(R.dimen.promo_corner_radius)
        val rootView: ViewGroup
        val viewHolder: PromoViewHolder

        if (view == null) {
            val binding = HomeSlotPromoBinding.inflate(LayoutInflater.from(context), parent, false)
            viewHolder = PromoViewHolder(binding)
            rootView = binding.root as ViewGroup
            rootView.tag = viewHolder
        } else {
            rootView = view as ViewGroup
            viewHolder = rootView.tag as PromoViewHolder
        }

        viewHolder.binding.bundleContainer.removeAllViews()

        slot.banners?.forEachIndexed { index, item ->
            val itemBinding = PromoItemBaseBinding.inflate(LayoutInflater.from(context), rootView, false)
            itemBinding.root.setOnClickListener {
                listener?.onBannerClick(item, itemBinding.imageView, index)
            }
            itemBinding.root.setTag(R.id.analytics_tag_position, index)
            itemBinding.root.setTag(item)
            itemBinding.banner = item
            if (!TextUtils.isEmpty(item.image)) {
                val posterUrl = applyFormat(item.image, ImageSize.Still)
                // backgroundColor is read as hex digits without a leading '#'; Color.parseColor
                // throws IllegalArgumentException for a value it cannot parse.
                val borderColor = Color.parseColor("#" + item.backgroundColor)
                // A banner without textColor falls back to the dark scheme.
                val colorScheme = item.textColor ?: ColorScheme.Dark
                val promoTransformation = PromoTransformation(context, colorScheme, borderColor)

                // Only the outer ends of the strip are rounded. With 3 banners, index 0 is rounded
                // on the left, index 2 on the right and index 1 gets no rounding. With a single
                // banner, index 0 matches the first branch, so only its left corners are rounded.
                val transformation: Transformation<Bitmap> = when (index) {
                    0 -> MultiTransformation(
                        promoTransformation,
                        RoundedCornersTransformation(imageCornerRadius, 0, RoundedCornersTransformation.CornerType.LEFT),
                    )

                    (slot.banners?.size ?: 0) - 1 ->
                        MultiTransformation(
                            promoTransformation,
                            RoundedCornersTransformation(
                                imageCornerRadius,
                                0,
                                RoundedCornersTransformation.CornerType.RIGHT,
                            ),
                        )

                    else -> promoTransformation
                }

                // Requests immediate priority and no fade so the promo images appear right away.
                GlideUtils.managerFor(context)
                    .load(posterUrl)
                    .priority(Priority.IMMEDIATE)
                    .dontAnimate()
                    .transform(transformation)
                    .into(itemBinding.imageView)
            } else {
                itemBinding.imageView.setImageDrawable(null)
            }

            val res = parent.resources
            val isLargeDevice = res.getBoolean(R.bool.isTablet)
            val orientation = res.configuration.orientation

            val homeMoviesLeftMargin = res.getDimensionPixelOffset(R.dimen.home_movies_left_margin)
            // Screen width less the side margin on both sides, split in three. Example: 1200 px
            // wide with a 40 px margin gives 1120 px, so each item is 373 px.
            val displayWidth = res.displayMetrics.widthPixels - 2 * homeMoviesLeftMargin

            val promoItemWidth = displayWidth / 3
            val promoImageWidth = res.getDimensionPixelOffset(R.dimen.home_promo_item_image_width)
            val promoImageHeight: Int =
                res.getDimensionPixelOffset(R.dimen.home_promo_item_image_height)

            // A tablet in portrait uses the third width and scales the height down when that width
            // is smaller than the image width; example: 373 px against a 400 px by 200 px image
            // gives a ratio of 0.9325 and a height of 186. A tablet in landscape keeps the full
            // image height, and a phone uses the fixed image size.
            val itemContainerLayoutParams: LinearLayout.LayoutParams =
                    if (isLargeDevice && orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (promoItemWidth >= promoImageWidth) {
                            LinearLayout.LayoutParams(promoItemWidth, promoImageHeight)
                        } else {
                            val aspectRatio = promoItemWidth.toFloat() / promoImageWidth
                            val heightForItem = aspectRatio * promoImageHeight

                            LinearLayout.LayoutParams(promoItemWidth, heightForItem.toInt())
                        }
                    } else if (isLargeDevice) {
                        LinearLayout.LayoutParams(promoItemWidth, promoImageHeight)
                    } else {
                        LinearLayout.LayoutParams(promoImageWidth, promoImageHeight)
                    }

            viewHolder.binding.bundleContainer.addView(itemBinding.root, itemContainerLayoutParams)
        }

        return rootView
    }

    /**
     * Reuses the combined layout for a single trending strip; only the first title is set here,
     * and reuse assumes a convertView of the same type.
     */
    private fun bindTrending(slot: Slot, convertView: View?, parent: ViewGroup): View {
        val holder: CollectionWithUserMoviesCombinedViewHolder
        val view: View

        if (convertView == null) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.collection_with_user_movies_combined, null)
            holder = CollectionWithUserMoviesCombinedViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CollectionWithUserMoviesCombinedViewHolder
        }

        // Set the title directly
        holder.titleView.text = parent.context.getString(R.string.trending)

        // Prepare the movies list
        val movies = ArrayList<Movie>()
        // The movies are copied into a new list, so a null collection gives an empty strip rather
        // than null.
        slot.collection?.movies?.let { movies.addAll(it) }

        // The row view only provides the context; TRENDING takes effect only when the list gets
        // its first adapter.
        bindMovies(movies, view, holder.recyclerView, PosterSize.TRENDING)

        // Set item decoration
        clearItemDecorations(holder.recyclerView)
        holder.recyclerView.addItemDecoration(MovieItemDecoration(slot.collection?.movies))

        return view
    }

    private fun clearItemDecorations(view: RecyclerView) {
        // Se não existem decorações, não há nada a fazer
        while (view.itemDecorationCount > 0) {
            view.removeItemDecorationAt(0)
        }
    }

    /**
     * The convertView may be null or a row this method built before, which is the case when it
     * comes from the user slot in bindUserMoviesSlot.
     */
    private fun bindMyMoviesCollection(movies: List<Movie>, convertView: View?, parent: ViewGroup): View {
        val holder: CollectionViewHolder
        val view: View

        if (convertView == null) {
            val binding = CollectionSlotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            view = binding.root
            holder = CollectionViewHolder(binding)
            holder.binding.slotList.isNestedScrollingEnabled = false
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CollectionViewHolder
        }

        val collectionTitle = parent.context.getString(R.string.nav_my_movies)
        if (hideTitles) {
            holder.binding.slotTitle.visibility = View.GONE
        } else {
            holder.binding.slotTitle.text = collectionTitle
            holder.binding.slotTitle.visibility = View.VISIBLE
        }

        val recyclerView = holder.binding.slotList

        // Goes through bindMovies, so a reused row keeps its adapter and scroll position.
        bindMovies(movies, parent, recyclerView, PosterSize.MY_MOVIE)

        clearItemDecorations(recyclerView)
        recyclerView.addItemDecoration(MovieItemDecoration(movies))

        // The click handler passes the same localized title that is shown.
        holder.binding.slotTitle.setOnClickListener {
            listener?.onMyMoviesClick(collectionTitle)
        }

        return view
    }

    private class MovieBundleViewHolder(val binding: HomeSlotMovieBundleBinding)

    private class PromoViewHolder(val binding: HomeSlotPromoBinding)

    private class CollectionViewHolder(val binding: CollectionSlotBinding)

    /**
     * Holds the title views and the strip of the combined and trending layouts, looked up once at
     * inflation.
     */
    private class CollectionWithUserMoviesCombinedViewHolder(contentView: View) {
        val titleView: TextView = contentView.findViewById(R.id.title)
        val collectionTitleView: TextView = contentView.findViewById(R.id.collectionTitle)
        val recyclerView: RecyclerView = contentView.findViewById(R.id.recyclerView)
    }

    /**
     * The two containers each hold at most one child row, which is rebuilt or reused on every
     * bind.
     */
    private class CollectionWithUserMoviesViewHolder(contentView: View) {
        val userSlot: ViewGroup = contentView.findViewById(R.id.userSlot)
        val generalSlot: ViewGroup = contentView.findViewById(R.id.generalSlot)
    }

    /**
     * Moves the second title along with the strip so it stays over the first item after the user
     * movies, and slides and fades the first title once the second one reaches it. initialPosition
     * is the count of user movies, which is the item index the second title aligns with.
     */
    private class SlidingTitleScrollListener(
        initialPosition: Int,
        private val firstTitleView: View,
        private val secondTitleView: View,
    ) : RecyclerView.OnScrollListener() {
        private var lastPosition = -1
        private var position: Float = 0f
        private var width: Int = 0
        private val initialMargin =
            firstTitleView.resources.getDimensionPixelSize(R.dimen.second_title_initial_margin)
        /**
         * Running total of the negated horizontal scroll; it is readable so a replacement listener
         * can pick up from it.
         */
        var scrollX = 0f
            private set

        private val spacing =
            firstTitleView.resources.getDimensionPixelSize(R.dimen.movie_poster_horizontal_spacing)

        init {
            updatePosition(initialPosition)
        }

        /**
         * The left margin puts the second title after the first newPosition posters. Example:
         * initialMargin 16, poster width 100, spacing 8 and newPosition 2 give 16 + 216 + 8 = 240
         * px. The first title is measured unconstrained to get its natural width for the overlap
         * check.
         */
        private fun updatePosition(newPosition: Int) {
            val context = firstTitleView.context
            val myMovieWidth = context.resources.getDimensionPixelOffset(R.dimen.movieposter_my_movie_width)
            val marginStart = initialMargin + (myMovieWidth + spacing) * newPosition + spacing
            firstTitleView.visibility = if (newPosition == 0) View.GONE else View.VISIBLE

            val layoutParams = secondTitleView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = marginStart

            firstTitleView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            position = marginStart.toFloat()
            width = firstTitleView.measuredWidth
            lastPosition = newPosition

            secondTitleView.requestLayout()
        }

        /**
         * The second title is clamped so its left edge never goes past initialMargin. Example with
         * position 240, width 80 and initialMargin 16: at scrollX -100, overlap = -100 + 240 - 80
         * - 32 = 28, so the first title stays put; at scrollX -180, overlap is -52, so it shifts
         * 52 px left with alpha 1 - 52/80 = 0.35.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollX -= dx
            secondTitleView.translationX = kotlin.math.max(scrollX, -position + initialMargin)

            val overlap = scrollX + position - width - (initialMargin * 2)

            if (overlap < 0) {
                firstTitleView.translationX = overlap
                val alpha = (1 + overlap / width).coerceIn(0f, 1f)
                firstTitleView.alpha = alpha
            } else {
                firstTitleView.translationX = 0f
                firstTitleView.alpha = 1f
            }
        }
    }

    companion object {
        private fun applyTitleVisibility(
            userCount: Int,
            firstTitleView: TextView,
            secondTitleView: TextView,
            recyclerView: RecyclerView,
        ) {
            // With no user movies the first title is hidden and no scroll listener is installed.
            if (userCount == 0) {
                firstTitleView.visibility = View.GONE
                secondTitleView.visibility = View.VISIBLE
            } else {
                firstTitleView.visibility = View.VISIBLE
                secondTitleView.visibility = View.VISIBLE

                val initialPosition: Float
                // The previous listener is kept in the strip's tag, so it can be removed and its
                // scroll total carried over; otherwise listeners would pile up on reused rows.
                if (recyclerView.tag is SlidingTitleScrollListener) {
                    val previousListener = recyclerView.tag as SlidingTitleScrollListener
                    initialPosition = previousListener.scrollX
                    recyclerView.removeOnScrollListener(previousListener)
                } else {
                    initialPosition = recyclerView.computeHorizontalScrollOffset().toFloat()
                }

                val listener = SlidingTitleScrollListener(
                    userCount,
                    firstTitleView,
                    secondTitleView,
                )

                // Replays the initial offset once by calling onScrolled directly, so the titles
                // are placed correctly before any real scroll event arrives.
                listener.onScrolled(recyclerView, -initialPosition.toInt(), 0)
                recyclerView.addOnScrollListener(listener)
                recyclerView.tag = listener
            }
        }
    }

    override fun getItem(position: Int): Slot {
        return slots[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Spacing and margin are read lazily on the first offset request, with Int.MIN_VALUE marking
     * them as not yet loaded. Every item gets spacing on its right, item 0 gets the home left
     * margin, and any slot-border position gets spacing on its left instead.
     */
    class MovieItemDecoration(private val movies: List<Movie>?) : RecyclerView.ItemDecoration() {
        private var posterSpacing: Int = Int.MIN_VALUE
        private var leftMargin: Int = Int.MIN_VALUE
        private var slotBorders: List<Int>? = null

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (this.posterSpacing == Int.MIN_VALUE) {
                var spacing = view.getResources().getDimensionPixelOffset(R.dimen.movie_poster_horizontal_spacing)
                // A null or empty movie list turns off all spacing for this decoration, even for
                // items that come from another adapter.
                if (movies == null || movies.isEmpty()) {
                    spacing = 0
                }

                this.posterSpacing = spacing
                this.leftMargin = view.getResources().getDimensionPixelOffset(R.dimen.home_movies_left_margin)
            }

            val pos = parent.getChildAdapterPosition(view)
            val isSlotStart = slotBorders?.contains(pos) == true

            outRect.right = this.posterSpacing
            outRect.left = if (pos == 0) this.leftMargin else 0

            if (isSlotStart) {
                outRect.left = outRect.right
            }
        }

        /**
         * The array is copied into a list; an empty array means no item gets the extra left
         * spacing.
         */
        fun setSlotBorders(slotBorders: Array<Int>) {
            this.slotBorders = slotBorders.toList()
        }
    }
}
