/*
 * Shows movies as a RecyclerView list, one poster per row inflated from collection_item.
 * onCreateViewHolder builds a MovieHolder around each inflated row. onBindViewHolder gives the
 * row's MovieView the movie and the shared PosterSize object, stores the position as a tag, and
 * sends clicks to the SlotListener together with the poster image. setMovies only replaces the
 * list reference. It does not notify the RecyclerView that the data changed.
 */
package nl.torviren.thuis.collection2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.Movie;
import nl.torviren.thuis.home.adapter.SlotListAdapter;
import nl.torviren.thuis.misc.MovieView;
import nl.torviren.thuis.misc.PosterView;

/**
 * Display a list of movies with their posters.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.MovieHolder> {

    static class MovieHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder by R.id.moviePoster, so rebinding a recycled row reuses it
         * without another search.
         */
        MovieView posterView;

        MovieHolder(View view) {
            super(view);
            posterView = view.findViewById(R.id.moviePoster);
        }
    }

    private PosterView.PosterSize posterListener;

    private SlotListAdapter.SlotListener clickListener;


    private List<Movie> movies;

    /**
     * Create the adapter.
     *
     */
    public CollectionAdapter(
            List<Movie> movies, PosterView.PosterSize posterTarget, SlotListAdapter.SlotListener clickTarget) {
        this.movies = movies;
        this.posterListener = posterTarget;
        this.clickListener = clickTarget;
    }


    /**
     * The view argument is not read: the listener gets the poster image from the holder, not from
     * the clicked view.
     */
    private void onPosterClick(Movie movie, MovieHolder holder, int position, View view) {
        clickListener.onMovieClick(movie, holder.posterView.getPosterView().getPosterImage(), position);
    }

    @Override
    public void onBindViewHolder(MovieHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so the list is non-null
        // whenever this runs.
        Movie movie = movies.get(position);
        holder.posterView.bind(movie, posterListener);
        // Stores the bound position on the view under analytics_tag_position, so code holding only
        // the view can read which row it was.
        holder.posterView.setTag(R.id.analytics_tag_position, position);
        // The lambda captures this bind's movie and position. Rebinding a recycled holder replaces
        // the listener, so a click never reports an older row.
        holder.posterView.setOnClickListener(v -> onPosterClick(movie, holder, position, v));
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.collection_item, parent, false);
        return new MovieHolder(view);
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any movies are set.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same fixed type, so all rows share one pool of recycled
        // holders.
        return 1200;
    }
}
