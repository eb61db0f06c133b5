/*
 * Shows a dialog saying that a voucher belongs to a particular movie or collection, and offers to
 * open it. newInstance packs the VoucherInfo and an isMovieRelated flag into the arguments, and
 * onViewCreated reads them back to fill the title, description and open button. The movie is used
 * if present, otherwise the collection, and a voucher with neither throws. Every button first
 * dismisses this dialog through NestingDialogs.
 */
package nl.torviren.thuis.voucher

import android.os.Bundle
import android.view.View
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.binding.SelectorBaseBinding2
import nl.torviren.thuis.collection.CollectionActivity
import nl.torviren.thuis.common.data.model.Collection
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.VoucherInfo
import nl.torviren.thuis.moviedetail.MovieDetailActivity

class VoucherMismatchFragment : BaseBindingFragment<SelectorBaseBinding2>() {

    override val layoutResId: Int = R.layout.dialog_voucher_mismatch

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the arguments lack the voucher info; newInstance is what puts it there.
        val voucherInfo: VoucherInfo = requireArguments().getParcelable(KEY_VOUCHER_INFO)!!
        val isMovieRelated: Boolean = requireArguments().getBoolean(KEY_IS_MOVIE_RELATED)

        // The let block ends in setOnClickListener, which yields Unit rather than null. So the
        // collection branch runs only when movie is null, and the throw only when both are null.
        voucherInfo.movie?.let { movie ->
            binding.selectorTitleText.text = movie.name
            // A non-blank voucher message replaces the generated text only when isMovieRelated is
            // true; otherwise the text follows the sale type.
            if (isMovieRelated && !voucherInfo.message.isNullOrBlank()) {
                binding.descriptionText.text = voucherInfo.message
            } else {
                // Only EST picks the buy wording; TVOD and a null sale type both fall to the rent
                // wording.
                when (voucherInfo.saleType) {
                    VoucherInfo.SaleType.EST -> binding.descriptionText.text = getString(R.string.voucher_mismatch_description_movie_buy, movie.name)
                    else -> binding.descriptionText.text = getString(R.string.voucher_mismatch_description_movie_rent, movie.name)
                }
            }
            binding.openButton.text = getString(R.string.voucher_mismatch_open_movie)
            binding.openButton.setOnClickListener { onOpenMovieClicked(movie, it) }
        } ?: voucherInfo.collection?.let { collection ->
            binding.selectorTitleText.text = collection.name
            if (isMovieRelated && !voucherInfo.message.isNullOrBlank()) {
                binding.descriptionText.text = voucherInfo.message
            } else {
                when (voucherInfo.saleType) {
                    VoucherInfo.SaleType.EST -> binding.descriptionText.text = getString(R.string.voucher_mismatch_description_collection_buy, collection.name)
                    else -> binding.descriptionText.text = getString(R.string.voucher_mismatch_description_collection_rent, collection.name)
                }
            }
            binding.openButton.text = getString(R.string.voucher_mismatch_open_collection)
            binding.openButton.setOnClickListener { onOpenCollectionClicked(voucherInfo, collection, it) }
        } ?: throw RuntimeException("This fragment only accepts movie and collection voucher types! Received: $voucherInfo")

        binding.topCloseButton.setOnClickListener(::onCloseClicked)
    }

    private fun onOpenMovieClicked(movie: Movie, view: View) {
        NestingDialogs.dismissChildDialog(this)
        view.context.startActivity(MovieDetailActivity.createIntent(view.context, movie))
    }

    private fun onOpenCollectionClicked(voucherInfo: VoucherInfo, collection: Collection, view: View) {
        NestingDialogs.dismissChildDialog(this)
        // The voucher sale type maps one to one onto the edition sale type and keeps null, so the
        // collection screen gets no sale type when the voucher has none. Because this when is used
        // as an expression, it must name every VoucherInfo.SaleType value.
        startActivity(
            CollectionActivity.createIntent(
                requireContext(),
                collection.id,
                collection.name,
                when (voucherInfo.saleType) {
                    VoucherInfo.SaleType.TVOD -> Edition.SaleType.TVOD
                    VoucherInfo.SaleType.EST -> Edition.SaleType.EST
                    null -> null
                }
            )
        )
    }

    private fun onCloseClicked(view: View) {
        NestingDialogs.dismissChildDialog(this)
    }

    companion object {
        private const val KEY_VOUCHER_INFO = "voucher_info"
        private const val KEY_IS_MOVIE_RELATED = "is_movie_related"

        /**
         * Builds the only argument bundle that onViewCreated reads, so both keys must stay in step
         * with the reads there.
         */
        fun newInstance(voucherInfo: VoucherInfo, isMovieRelated: Boolean) =
            VoucherMismatchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_VOUCHER_INFO, voucherInfo)
                    putBoolean(KEY_IS_MOVIE_RELATED, isMovieRelated)
                }
            }
    }
}
