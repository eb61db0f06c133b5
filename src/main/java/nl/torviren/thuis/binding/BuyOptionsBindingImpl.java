/*
 * Pushes the values of a MovieBuyViewModel into a purchase sheet and routes clicks on that sheet
 * back to the view model. The sheet has four edition buttons (rent and buy, HD and SD), a voucher
 * row, a payment method row, a poster, a title and a footer text. Each observed LiveData lives in
 * a numbered slot, and a change in one makes onFieldChange set that slot's bit in mDirtyFlags;
 * setBuyViewModel and invalidateAll set the view-model and full-rebind bits and ask for a rebind.
 * executeBindings then takes and clears both flag words under the object lock, re-reads only the
 * LiveData whose bits are set, ORs derived outcome bits into its local copies so later steps know
 * which branch earlier tests took, and writes only the views whose masks were hit. Six
 * ItemClickListener instances carry ids 1 to 6 into onItemClick, which turns each click into a
 * selectEdition or dismissDialog call on whichever view model is set at that moment.
 */
package nl.torviren.thuis.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import nl.torviren.thuis.R;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel;
import nl.torviren.thuis.common.data.model.Edition;
import nl.torviren.thuis.common.data.model.PaymentMethod;
import nl.torviren.thuis.common.data.model.Voucher;
import nl.torviren.thuis.movie.buy.MovieBuyViewModel;
import nl.torviren.thuis.adapters.ViewBindingsKt;

/**
 * Implements ItemClickHandler so that one onItemClick method can serve all six click listeners
 * built in the constructor, telling them apart only by the integer id each listener was created
 * with.
 */
public class BuyOptionsBindingImpl extends BuyBinding implements ItemClickListener.ItemClickHandler {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the views that carry an id but no binding expression fixed slots 28 to 43 in the array
     * that mapBindings fills; the private constructor reads those slots by index, so a slot here
     * and the index used there must agree.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 28);
        sViewsWithIds.put(R.id.guide_right, 29);
        sViewsWithIds.put(R.id.guide_top, 30);
        sViewsWithIds.put(R.id.button_back_top_left_offset, 31);
        sViewsWithIds.put(R.id.content_scroller, 32);
        sViewsWithIds.put(R.id.content, 33);
        sViewsWithIds.put(R.id.inner_guide_left, 34);
        sViewsWithIds.put(R.id.inner_guide_right, 35);
        sViewsWithIds.put(R.id.payment_method_label, 36);
        sViewsWithIds.put(R.id.buttons_container, 37);
        sViewsWithIds.put(R.id.container_rent_hd, 38);
        sViewsWithIds.put(R.id.container_buy_hd, 39);
        sViewsWithIds.put(R.id.container_rent_sd, 40);
        sViewsWithIds.put(R.id.container_buy_sd, 41);
        sViewsWithIds.put(R.id.description, 42);
        sViewsWithIds.put(R.id.lock, 43);
    }
    // Dirty bits 0-17 track the observed LiveData fields, bit 18 the view model and bit 19 a full rebind.
    private long mDirtyFlags = -1L;
    /**
     * Holds derived outcome bits that do not fit in mDirtyFlags. Like the low word it starts at
     * all ones, but the constructor's invalidateAll overwrites both words before any bind runs, so
     * the first pass starts from the full-rebind bit alone.
     */
    private long mDirtyFlagsHigh = -1L;
    // views
    private final ImageView mCardImage;
    // listeners
    private final View.OnClickListener dismissClickListener;
    /**
     * Each listener wraps this binding and a fixed source id, and a click calls onItemClick with
     * that id, so the ids passed in the constructor and the case labels in onItemClick must stay
     * in step.
     */
    private final View.OnClickListener buyHdClickListener;
    private final View.OnClickListener buySdClickListener;
    private final View.OnClickListener rentSdClickListener;
    private final View.OnClickListener addVoucherClickListener;
    private final View.OnClickListener rentHdClickListener;

    /**
     * Public entry point: mapBindings walks the inflated root and fills an array of 44 view slots,
     * using sViewsWithIds for the views that have only an id, then hands the array to the private
     * constructor.
     */
    public BuyOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    /**
     * Takes the filled array, hands fixed slots to the base class, then finishes wiring tags, the
     * card image, the click listeners and the first rebind, in that order.
     */
    private BuyOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 tells the base class how many LiveData slots (0 to 17) this binding may register
        // through updateLiveDataRegistration. Each cast that follows must match the view type
        // found in its slot, or construction throws a ClassCastException.
        super(bindingComponent, root, 18
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.Space) bindings[31]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.TextView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.ScrollView) bindings[32]
            , (android.widget.TextView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.Guideline) bindings[34]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[36]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to locate each view, once the view is held
        // in a field; all 28 bound views are cleared this way, including the root layout.
        this.voucherContainer.setTag(null);
        this.addVoucherButton.setTag(null);
        this.posterImage.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.buttonDismiss.setTag(null);
        this.buttonRentHd.setTag(null);
        this.buttonRentSd.setTag(null);
        this.priceText.setTag(null);
        this.buyHdSelectedAnimation.setTag(null);
        this.checkIcon.setTag(null);
        this.detailText.setTag(null);
        this.buySdSelectedAnimation.setTag(null);
        this.successIcon.setTag(null);
        this.footerText.setTag(null);
        this.paymentMethodLayout.setTag(null);
        this.voucherCode.setTag(null);
        // The card image is not a base-class field, so this class keeps its own reference; only
        // the poster URL step in executeBindings ever writes to it.
        this.mCardImage = (ImageView) bindings[2];
        this.mCardImage.setTag(null);
        this.title.setTag(null);
        this.paymentLabel.setTag(null);
        this.posterCard.setTag(null);
        this.rentHdLabel.setTag(null);
        this.rentHdSelectedAnimation.setTag(null);
        this.rentHdVoucherIcon.setTag(null);
        this.rentSdLabel.setTag(null);
        this.rentSdSelectedAnimation.setTag(null);
        this.rentSdVoucherIcon.setTag(null);
        this.actionLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be fetched from that view.
        setRootTag(root);
        // listeners
        dismissClickListener = new ItemClickListener(this, 6);
        buyHdClickListener = new ItemClickListener(this, 2);
        buySdClickListener = new ItemClickListener(this, 4);
        rentSdClickListener = new ItemClickListener(this, 3);
        addVoucherClickListener = new ItemClickListener(this, 5);
        rentHdClickListener = new ItemClickListener(this, 1);
        // Must come after the listeners are created, because the first executeBindings pass
        // attaches them to the buttons together with their clickable state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only bit 19 is enough: every primary section mask in executeBindings
            // contains 0xc0000, so this one bit makes every read and every view write run. The
            // high word is cleared because its bits are only ever derived inside executeBindings.
            mDirtyFlags = 0x80000L;
            mDirtyFlagsHigh = 0L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations made
        // before the next pass fold into a single bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending when either word has any bit set; the lock keeps this read
        // consistent with writers that OR bits in from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsHigh != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setBuyViewModel(MovieBuyViewModel buyViewModel) {
        // The field is assigned before bit 18 (0x40000) is set. The next executeBindings reads
        // buyViewModel only after taking the flags, and every primary section mask contains
        // 0x40000, so that pass re-reads and re-registers each LiveData of the new model.
        this.buyViewModel = buyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        // Reports the change to this binding's property-change observers under id 8 before the
        // rebind is queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the buyViewModel variable is known here; any other id returns false so the caller
        // can tell it was not applied. A value of another type fails the cast.
        if (nl.torviren.thuis.BR.buyViewModel == variableId) {
            setBuyViewModel((MovieBuyViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number given to updateLiveDataRegistration, and each
        // handler sets bit 1 << slot; for example a change in slot 9, the selected payment method,
        // sets 0x200. A true return makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.lifecycle.LiveData<PaymentIntegrationLevel>) object, fieldId);
            case 1 :
                return onChangeViewModelBuySdDescription((LiveData<CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelRentHdDescription((LiveData<CharSequence>) object, fieldId);
            case 4 :
                return onChangeViewModelRentableHdEdition((LiveData<Edition>) object, fieldId);
            case 5 :
                return onChangeViewModelPaymentLabel((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelPosterUrl((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelVoucher((androidx.lifecycle.LiveData<Voucher>) object, fieldId);
            case 8 :
                return onChangeViewModelCanRent((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelSelectedPaymentMethod((LiveData<PaymentMethod>) object, fieldId);
            case 10 :
                return onChangeViewModelRentSdDescription((LiveData<CharSequence>) object, fieldId);
            case 11 :
                return onChangeViewModelBuyHdDescription((LiveData<CharSequence>) object, fieldId);
            case 12 :
                return onChangeViewModelMaskedVoucherCode((LiveData<String>) object, fieldId);
            case 13 :
                return onChangeViewModelBuyableSdEdition((LiveData<Edition>) object, fieldId);
            case 14 :
                return onChangeViewModelCanBuy((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelEdition((androidx.lifecycle.LiveData<Edition>) object, fieldId);
            case 16 :
                return onChangeViewModelBuyableHdEdition((LiveData<Edition>) object, fieldId);
            case 17 :
                return onChangeViewModelRentableSdEdition((LiveData<Edition>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 counts as a change of the observed value; any other id is ignored and
     * returns false. Bit 0x1 appears only in the payment row mask 0xc0201, so a state change
     * re-evaluates that row and nothing else.
     */
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<PaymentIntegrationLevel> viewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every handler below repeats this pattern: one bit per slot, ORed in under the lock, and true
     * only for field id 0.
     */
    private boolean onChangeViewModelBuySdDescription(LiveData<CharSequence> viewModelBuySdDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRentHdDescription(LiveData<CharSequence> viewModelRentHdDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRentableHdEdition(LiveData<Edition> viewModelRentableHdEdition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPaymentLabel(LiveData<String> viewModelPaymentLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPosterUrl(LiveData<String> viewModelPosterUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 re-runs the voucher section and the two voucher visibility writes that share its
     * mask 0xc0080.
     */
    private boolean onChangeViewModelVoucher(androidx.lifecycle.LiveData<Voucher> viewModelVoucher, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds only mask 0xc0100, so a canRent change touches the footer visibility alone.
     */
    private boolean onChangeViewModelCanRent(androidx.lifecycle.LiveData<Boolean> viewModelCanRent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedPaymentMethod(LiveData<PaymentMethod> viewModelSelectedPaymentMethod, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRentSdDescription(LiveData<CharSequence> viewModelRentSdDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyHdDescription(LiveData<CharSequence> viewModelBuyHdDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds only the voucher code text write.
     */
    private boolean onChangeViewModelMaskedVoucherCode(LiveData<String> viewModelMaskedVoucherCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyableSdEdition(LiveData<Edition> viewModelBuyableSdEdition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 sits in every availability mask, because each edition button's availability
     * combines canBuy with that button's own edition.
     */
    private boolean onChangeViewModelCanBuy(androidx.lifecycle.LiveData<Boolean> viewModelCanBuy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 sits in many masks because the selected edition decides the four selection
     * animations, the four click flags and the add voucher, dismiss and footer click states.
     */
    private boolean onChangeViewModelEdition(androidx.lifecycle.LiveData<Edition> viewModelEdition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBuyableHdEdition(LiveData<Edition> viewModelBuyableHdEdition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRentableSdEdition(LiveData<Edition> viewModelRentableSdEdition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one bind pass in three stages: primary sections keyed on source bits 0 to 19 read
     * LiveData and compute view values; secondary steps keyed on derived bits combine those
     * results; a final block writes each view whose mask was hit. Derived bits are ORed into the
     * local copies only, never into the fields, so they last for this pass alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsHigh;
        // Taking and clearing both words in one locked step means a LiveData change that lands
        // during this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlagsHigh = mDirtyFlagsHigh;
            mDirtyFlagsHigh = 0L;
        }
        // Read once so the whole pass works against one model even if setBuyViewModel runs
        // meanwhile; with a null model every section sees null LiveData, which the checks below
        // treat as no value.
        MovieBuyViewModel viewModel = buyViewModel;
        boolean hasPaymentMethod = false;
        String switchQualityText = null;
        boolean hasSelectedEdition = false;
        boolean canBuy = false;
        boolean cannotBuy = false;
        LiveData<Edition> buyableHdEdition = null;
        Edition buyableHdEditionValue = null;
        LiveData<Edition> buyableSdEdition = null;
        Edition buyableSdEditionValue = null;
        LiveData<Edition> rentableHdEdition = null;
        Edition rentableHdEditionValue = null;
        LiveData<Edition> rentableSdEdition = null;
        Edition rentableSdEditionValue = null;
        LiveData<Edition> selectedEdition = null;
        Edition selectedEditionValue = null;
        boolean noEditionSelected = false;
        boolean hasBuyableHdEdition = false;
        boolean hasBuyableSdEdition = false;
        boolean hasRentableHdEdition = false;
        boolean hasRentableSdEdition = false;
        CharSequence buyHdDescriptionValue = null;
        CharSequence buySdDescriptionValue = null;
        CharSequence rentHdDescriptionValue = null;
        CharSequence rentSdDescriptionValue = null;
        String titleValue = null;
        String paymentLabelValue = null;
        String posterUrlValue = null;
        String maskedVoucherCodeValue = null;
        Drawable backDrawable = null;
        // A default of 0 equals View.VISIBLE, but each visibility is written to its view only
        // under the same mask that computed it, so a default is never written for a section that
        // did not run.
        int voucherContainerVisibility = 0;
        int addVoucherVisibility = 0;
        int switchQualityVisibility = 0;
        int posterCardVisibility = 0;
        int buyHdLabelVisibility = 0;
        int buyHdVoucherIconVisibility = 0;
        int buySdLabelVisibility = 0;
        int buySdVoucherIconVisibility = 0;
        int rentHdLabelVisibility = 0;
        int rentHdVoucherIconVisibility = 0;
        int rentSdLabelVisibility = 0;
        int rentSdVoucherIconVisibility = 0;

        // Bits 0 to 19 are the only bits set outside this method, so this test skips all primary
        // sections when nothing changed.
        if ((dirtyFlags & 0xfffffL) != 0L) {
            // Each primary section fires on its own slot bit or on bit 18 or 19; here 0xc0002 is
            // slot 1 plus the model and full-rebind bits. Registering before reading keeps the
            // binding observing whichever LiveData the current model returns, and a null model
            // clears the slot.
            if ((dirtyFlags & 0xc0002L) != 0L) {
                LiveData<CharSequence> buySdDescription = null;
                if (viewModel != null) {
                    buySdDescription = viewModel.getBuySdDescription();
                }
                updateLiveDataRegistration(1, buySdDescription);
                if (buySdDescription != null) {
                    buySdDescriptionValue = buySdDescription.getValue();
                }
            }
            if ((dirtyFlags & 0xc0004L) != 0L) {
                LiveData<String> title = null;
                if (viewModel != null) {
                    title = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, title);
                if (title != null) {
                    titleValue = title.getValue();
                }
            }
            if ((dirtyFlags & 0xc0008L) != 0L) {
                LiveData<CharSequence> rentHdDescription = null;
                if (viewModel != null) {
                    rentHdDescription = viewModel.getRentHdDescription();
                }
                updateLiveDataRegistration(3, rentHdDescription);
                if (rentHdDescription != null) {
                    rentHdDescriptionValue = rentHdDescription.getValue();
                }
            }
            // A missing edition disables the rent HD button and hides its label, and an edition
            // marked isForVoucher shows the voucher icon. For a null edition both tests are false,
            // so label and icon are GONE.
            long rentableHdFlags = dirtyFlags & 0xc0010L;
            if (rentableHdFlags != 0L) {
                if (viewModel != null) {
                    rentableHdEdition = viewModel.getRentableHdEdition();
                }
                updateLiveDataRegistration(4, rentableHdEdition);
                if (rentableHdEdition != null) {
                    rentableHdEditionValue = rentableHdEdition.getValue();
                }
                boolean rentableHdForVoucher = rentableHdEditionValue != null ? rentableHdEditionValue.isForVoucher() : false;
                hasRentableHdEdition = rentableHdEditionValue != null;
                if (rentableHdFlags != 0L) {
                    dirtyFlags |= hasRentableHdEdition ? 34359738368L : 17179869184L;
                }
                boolean showRentHdVoucherIcon = ViewDataBinding.safeUnbox(rentableHdForVoucher);
                rentHdLabelVisibility = hasRentableHdEdition ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0xc0010L) != 0L) {
                    dirtyFlags |= showRentHdVoucherIcon ? 137438953472L : 68719476736L;
                }
                rentHdVoucherIconVisibility = showRentHdVoucherIcon ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc0020L) != 0L) {
                LiveData<String> paymentLabel = null;
                if (viewModel != null) {
                    paymentLabel = viewModel.getPaymentLabel();
                }
                updateLiveDataRegistration(5, paymentLabel);
                if (paymentLabel != null) {
                    paymentLabelValue = paymentLabel.getValue();
                }
            }
            if ((dirtyFlags & 0xc0040L) != 0L) {
                LiveData<String> posterUrl = null;
                if (viewModel != null) {
                    posterUrl = viewModel.getPosterUrl();
                }
                updateLiveDataRegistration(6, posterUrl);
                if (posterUrl != null) {
                    posterUrlValue = posterUrl.getValue();
                }
            }
            long voucherFlags = dirtyFlags & 0xc0080L;
            if (voucherFlags != 0L) {
                LiveData<Voucher> voucher = null;
                if (viewModel != null) {
                    voucher = viewModel.getVoucher();
                }
                updateLiveDataRegistration(7, voucher);
                // A voucher counts as present only when both the LiveData and its value are
                // non-null. With one, the voucher container is VISIBLE and the add button
                // INVISIBLE, keeping its space in the layout; without one, the container is GONE
                // and the add button VISIBLE.
                boolean hasVoucher = (voucher != null ? voucher.getValue() : null) != null;
                if (voucherFlags != 0L) {
                    if (hasVoucher) {
                        dirtyFlags |= 0x800000000000L;
                        dirtyFlags |= 9007199254740992L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                        dirtyFlags |= 4503599627370496L;
                    }
                }
                voucherContainerVisibility = hasVoucher ? View.VISIBLE : View.GONE;
                addVoucherVisibility = hasVoucher ? View.INVISIBLE : View.VISIBLE;
            }
            long canRentFlags = dirtyFlags & 0xc0100L;
            if (canRentFlags != 0L) {
                LiveData<Boolean> canRent = null;
                if (viewModel != null) {
                    canRent = viewModel.getCanRent();
                }
                updateLiveDataRegistration(8, canRent);
                // safeUnbox turns a null Boolean into false, so a missing LiveData or an unset
                // value hides the footer text.
                boolean canRentValue = ViewDataBinding.safeUnbox(canRent != null ? canRent.getValue() : null);
                if (canRentFlags != 0L) {
                    dirtyFlags |= canRentValue ? 549755813888L : 274877906944L;
                }
                switchQualityVisibility = canRentValue ? View.VISIBLE : View.GONE;
            }
            // Mask 0xc0201 joins slot 0, the config state, with slot 9, the selected payment
            // method, so a change in either re-runs the payment row logic further down.
            long paymentMethodFlags = dirtyFlags & 0xc0201L;
            if (paymentMethodFlags != 0L) {
                LiveData<PaymentMethod> selectedPaymentMethod = null;
                if (viewModel != null) {
                    selectedPaymentMethod = viewModel.getSelectedPaymentMethod();
                }
                updateLiveDataRegistration(9, selectedPaymentMethod);
                // Only a non-null value counts as a selected method; a true result sets bit 59,
                // and only that bit lets the config state be read below.
                hasPaymentMethod = (selectedPaymentMethod != null ? selectedPaymentMethod.getValue() : null) != null;
                if (paymentMethodFlags != 0L) {
                    dirtyFlags |= hasPaymentMethod ? 576460752303423488L : 288230376151711744L;
                }
            }
            if ((dirtyFlags & 0xc0400L) != 0L) {
                LiveData<CharSequence> rentSdDescription = null;
                if (viewModel != null) {
                    rentSdDescription = viewModel.getRentSdDescription();
                }
                updateLiveDataRegistration(10, rentSdDescription);
                if (rentSdDescription != null) {
                    rentSdDescriptionValue = rentSdDescription.getValue();
                }
            }
            if ((dirtyFlags & 0xc0800L) != 0L) {
                LiveData<CharSequence> buyHdDescription = null;
                if (viewModel != null) {
                    buyHdDescription = viewModel.getBuyHdDescription();
                }
                updateLiveDataRegistration(11, buyHdDescription);
                if (buyHdDescription != null) {
                    buyHdDescriptionValue = buyHdDescription.getValue();
                }
            }
            if ((dirtyFlags & 0xc1000L) != 0L) {
                LiveData<String> maskedVoucherCode = null;
                if (viewModel != null) {
                    maskedVoucherCode = viewModel.getMaskedVoucherCode();
                }
                updateLiveDataRegistration(12, maskedVoucherCode);
                if (maskedVoucherCode != null) {
                    maskedVoucherCodeValue = maskedVoucherCode.getValue();
                }
            }
            // Mirrors the rent HD section for buy SD on slot 13: the edition's presence enables
            // the secondary button and shows its label, and isForVoucher shows its icon.
            long buyableSdFlags = dirtyFlags & 0xc2000L;
            if (buyableSdFlags != 0L) {
                if (viewModel != null) {
                    buyableSdEdition = viewModel.getBuyableSdEdition();
                }
                updateLiveDataRegistration(13, buyableSdEdition);
                if (buyableSdEdition != null) {
                    buyableSdEditionValue = buyableSdEdition.getValue();
                }
                hasBuyableSdEdition = buyableSdEditionValue != null;
                if (buyableSdFlags != 0L) {
                    dirtyFlags |= hasBuyableSdEdition ? 36028797018963968L : 18014398509481984L;
                }
                boolean buyableSdForVoucher = buyableSdEditionValue != null ? buyableSdEditionValue.isForVoucher() : false;
                buySdLabelVisibility = hasBuyableSdEdition ? View.VISIBLE : View.GONE;
                boolean showBuySdVoucherIcon = ViewDataBinding.safeUnbox(buyableSdForVoucher);
                if ((dirtyFlags & 0xc2000L) != 0L) {
                    dirtyFlags |= showBuySdVoucherIcon ? 2147483648L : 1073741824L;
                }
                buySdVoucherIconVisibility = showBuySdVoucherIcon ? View.VISIBLE : View.GONE;
            }
            // Mask 0xfe010 covers canBuy (slot 14) and also the selected edition and every edition
            // slot (4, 13, 15, 16, 17), because later steps combine canBuy with each of them; the
            // inner masks narrow which derived bits get set.
            if ((dirtyFlags & 0xfe010L) != 0L) {
                LiveData<Boolean> canBuyData = null;
                if (viewModel != null) {
                    canBuyData = viewModel.getCanBuy();
                }
                updateLiveDataRegistration(14, canBuyData);
                // A missing canBuy value becomes false, which makes cannotBuy true and opens the
                // HD path.
                canBuy = ViewDataBinding.safeUnbox(canBuyData != null ? canBuyData.getValue() : null);
                if ((dirtyFlags & 0xec000L) != 0L) {
                    // Bit 21 on true later makes the rent SD step re-read its edition for
                    // availability; bit 27 does the same for buy SD.
                    dirtyFlags |= canBuy ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0xce000L) != 0L) {
                    dirtyFlags |= canBuy ? 134217728L : 67108864L;
                }
                if ((dirtyFlags & 0xc4000L) != 0L) {
                    dirtyFlagsHigh |= canBuy ? 524288L : 262144L;
                }
                if ((dirtyFlags & 0xdc010L) != 0L) {
                    // SD buttons follow canBuy and HD buttons follow cannotBuy, so at most one
                    // pair can become available; with canBuy false and a buyable HD edition
                    // present, buy HD is available and neither SD button is.
                    cannotBuy = !canBuy;
                    if ((dirtyFlags & 0xdc000L) != 0L) {
                        // Bit 25 on cannotBuy lets the buy HD step re-read its edition; high bit
                        // 0x20000 does the same for rent HD.
                        dirtyFlags |= cannotBuy ? 33554432L : 16777216L;
                    }
                    if ((dirtyFlags & 0xcc010L) != 0L) {
                        dirtyFlagsHigh |= cannotBuy ? 0x20000L : 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xc4000L) != 0L) {
                    // The footer shows the watch_in_hd string when buying is possible and
                    // watch_in_sd otherwise, looked up through the footer's own resources.
                    switchQualityText = footerText.getResources()
                            .getString(canBuy ? R.string.watch_in_hd : R.string.watch_in_sd);
                }
            }
            // Mask 0xfa010 reads the selected edition whenever it or any edition slot changes,
            // since each button compares its own edition with the selected one; canBuy's slot 14
            // is not part of it.
            if ((dirtyFlags & 0xfa010L) != 0L) {
                if (viewModel != null) {
                    selectedEdition = viewModel.getEdition();
                }
                updateLiveDataRegistration(15, selectedEdition);
                if (selectedEdition != null) {
                    selectedEditionValue = selectedEdition.getValue();
                }
                // This value holds only when slot 15 or the model changed; otherwise it stays
                // false unless the check ahead of the click flags recomputes it.
                noEditionSelected = (dirtyFlags & 0xc8000L) != 0L && selectedEditionValue == null;
                hasSelectedEdition = selectedEditionValue != null;
                // Each bit set on a selected edition opens one later comparison: bit 33 for buy
                // SD, bit 41 for rent HD, bit 61 for rent SD and high bit 0x8000 for buy HD.
                if ((dirtyFlags & 0xca000L) != 0L) {
                    dirtyFlags |= hasSelectedEdition ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0xc8010L) != 0L) {
                    dirtyFlags |= hasSelectedEdition ? 0x20000000000L : 0x10000000000L;
                }
                if ((dirtyFlags & 0xe8000L) != 0L) {
                    dirtyFlags |= hasSelectedEdition ? 2305843009213693952L : 1152921504606846976L;
                }
                if ((dirtyFlags & 0xd8000L) != 0L) {
                    dirtyFlagsHigh |= hasSelectedEdition ? 0x8000L : 0x4000L;
                }
            }
            // isTablet is a plain getter rather than LiveData, so it is re-read only on a model
            // change or full rebind and nothing is registered for it. On a tablet posterImage gets
            // the close icon and the poster card is GONE; otherwise it gets the back icon and the
            // card is VISIBLE.
            long tabletFlags = dirtyFlags & 0xc0000L;
            if (tabletFlags != 0L) {
                boolean tablet = false;
                if (viewModel != null) {
                    tablet = viewModel.isTablet();
                }
                if (tabletFlags != 0L) {
                    if (tablet) {
                        dirtyFlags |= 0x200000000000L;
                        dirtyFlags |= 2251799813685248L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags |= 1125899906842624L;
                    }
                }
                backDrawable = AppCompatResources.getDrawable(posterImage.getContext(),
                        tablet ? R.drawable.ic_vector_close : R.drawable.ic_vector_menu_back);
                posterCardVisibility = tablet ? View.GONE : View.VISIBLE;
            }
            // Mask 0xd0000 is slot 16 plus the model and rebind bits; the result enables the
            // primary button and drives its price label and check icon.
            long buyableHdFlags = dirtyFlags & 0xd0000L;
            if (buyableHdFlags != 0L) {
                if (viewModel != null) {
                    buyableHdEdition = viewModel.getBuyableHdEdition();
                }
                updateLiveDataRegistration(16, buyableHdEdition);
                if (buyableHdEdition != null) {
                    buyableHdEditionValue = buyableHdEdition.getValue();
                }
                hasBuyableHdEdition = buyableHdEditionValue != null;
                if (buyableHdFlags != 0L) {
                    dirtyFlagsHigh |= hasBuyableHdEdition ? 128L : 64L;
                }
                boolean buyableHdForVoucher = buyableHdEditionValue != null ? buyableHdEditionValue.isForVoucher() : false;
                buyHdLabelVisibility = hasBuyableHdEdition ? View.VISIBLE : View.GONE;
                boolean showBuyHdVoucherIcon = ViewDataBinding.safeUnbox(buyableHdForVoucher);
                if (buyableHdFlags != 0L) {
                    dirtyFlagsHigh |= showBuyHdVoucherIcon ? 8L : 4L;
                }
                buyHdVoucherIconVisibility = showBuyHdVoucherIcon ? View.VISIBLE : View.GONE;
            }
            // Same pattern for rent SD on slot 17, under mask 0xe0000.
            long rentableSdFlags = dirtyFlags & 0xe0000L;
            if (rentableSdFlags != 0L) {
                if (viewModel != null) {
                    rentableSdEdition = viewModel.getRentableSdEdition();
                }
                updateLiveDataRegistration(17, rentableSdEdition);
                if (rentableSdEdition != null) {
                    rentableSdEditionValue = rentableSdEdition.getValue();
                }
                boolean rentableSdForVoucher = rentableSdEditionValue != null ? rentableSdEditionValue.isForVoucher() : false;
                hasRentableSdEdition = rentableSdEditionValue != null;
                if (rentableSdFlags != 0L) {
                    dirtyFlagsHigh |= hasRentableSdEdition ? 32L : 16L;
                }
                boolean showRentSdVoucherIcon = ViewDataBinding.safeUnbox(rentableSdForVoucher);
                rentSdLabelVisibility = hasRentableSdEdition ? View.VISIBLE : View.GONE;
                if (rentableSdFlags != 0L) {
                    dirtyFlags |= showRentSdVoucherIcon ? 562949953421312L : 281474976710656L;
                }
                rentSdVoucherIconVisibility = showRentSdVoucherIcon ? View.VISIBLE : View.GONE;
            }
        }

        // The payment method row is only shown when the state is not hidden.
        boolean stateShown = false;
        // Bit 59 is set only when a payment method is selected, so the config state is read and
        // observed only then. A null state LiveData or value compares unequal to Hidden and so
        // counts as shown.
        if ((dirtyFlags & 0x800000000000000L) != 0L) {
            LiveData<PaymentIntegrationLevel> state = null;
            if (viewModel != null) {
                state = viewModel.getConfigState();
            }
            updateLiveDataRegistration(0, state);
            stateShown = (state != null ? state.getValue() : null) != PaymentIntegrationLevel.Hidden;
        }
        // Re-reads rent HD when an edition is selected (bit 41, for the selection match) or when
        // buying is not possible (high bit 0x20000, for availability); without a model it falls
        // back to the LiveData from the primary section.
        if ((dirtyFlags & 0x20000000000L) != 0L || (dirtyFlagsHigh & 0x20000L) != 0L) {
            LiveData<Edition> rentableHd = viewModel != null ? viewModel.getRentableHdEdition() : rentableHdEdition;
            updateLiveDataRegistration(4, rentableHd);
            if (rentableHd != null) {
                rentableHdEditionValue = rentableHd.getValue();
            }
            if ((dirtyFlagsHigh & 0x20000L) != 0L) {
                hasRentableHdEdition = rentableHdEditionValue != null;
                if ((dirtyFlags & 0xc0010L) != 0L) {
                    dirtyFlags |= hasRentableHdEdition ? 34359738368L : 17179869184L;
                }
            }
        }
        // Same re-read for buy SD, on bit 33 (edition selected) or bit 27 (canBuy true), and
        // availability is recomputed only on the second.
        if ((dirtyFlags & 0x208000000L) != 0L) {
            if (viewModel != null) {
                buyableSdEdition = viewModel.getBuyableSdEdition();
            }
            updateLiveDataRegistration(13, buyableSdEdition);
            if (buyableSdEdition != null) {
                buyableSdEditionValue = buyableSdEdition.getValue();
            }
            if ((dirtyFlags & 0x8000000L) != 0L) {
                hasBuyableSdEdition = buyableSdEditionValue != null;
                if ((dirtyFlags & 0xc2000L) != 0L) {
                    dirtyFlags |= hasBuyableSdEdition ? 36028797018963968L : 18014398509481984L;
                }
            }
        }
        boolean rentHdSelected;
        boolean buySdSelected;
        // With none of the selection bits set, no edition is selected and both matches stay false.
        // Otherwise the selected edition is compared by reference, so a button counts as selected
        // only when the model hands back the very same Edition instance, not an equal copy.
        if ((dirtyFlags & 0x2000020200000000L) == 0L && (dirtyFlagsHigh & 0x8000L) == 0L) {
            rentHdSelected = false;
            buySdSelected = false;
        } else {
            if (viewModel != null) {
                selectedEdition = viewModel.getEdition();
            }
            updateLiveDataRegistration(15, selectedEdition);
            selectedEditionValue = selectedEdition != null ? selectedEdition.getValue() : selectedEditionValue;
            rentHdSelected = (dirtyFlags & 0x20000000000L) != 0L && selectedEditionValue == rentableHdEditionValue;
            buySdSelected = (dirtyFlags & 0x200000000L) != 0L && selectedEditionValue == buyableSdEditionValue;
        }
        // Bit 25 (cannotBuy) or high bit 0x8000 (edition selected) re-reads buy HD; availability
        // is recomputed only on the first path and the match only on the second.
        long buyableHdCheckFlags = dirtyFlags & 0x2000000L;
        boolean buyHdSelected;
        if (buyableHdCheckFlags == 0L && (dirtyFlagsHigh & 0x8000L) == 0L) {
            buyHdSelected = false;
        } else {
            LiveData<Edition> buyableHd = viewModel != null ? viewModel.getBuyableHdEdition() : buyableHdEdition;
            updateLiveDataRegistration(16, buyableHd);
            Edition buyableHdValue = buyableHd != null ? buyableHd.getValue() : buyableHdEditionValue;
            if (buyableHdCheckFlags != 0L) {
                hasBuyableHdEdition = buyableHdValue != null;
                if ((dirtyFlags & 0xd0000L) != 0L) {
                    dirtyFlagsHigh |= hasBuyableHdEdition ? 128L : 64L;
                }
            }
            buyHdSelected = (dirtyFlagsHigh & 0x8000L) != 0L && selectedEditionValue == buyableHdValue;
        }
        boolean rentSdSelected;
        // Bit 61 (edition selected) or bit 21 (canBuy) re-reads rent SD; the match needs bit 61
        // and the availability needs bit 21.
        if ((dirtyFlags & 0x2000000000200000L) != 0L) {
            if (viewModel != null) {
                rentableSdEdition = viewModel.getRentableSdEdition();
            }
            updateLiveDataRegistration(17, rentableSdEdition);
            if (rentableSdEdition != null) {
                rentableSdEditionValue = rentableSdEdition.getValue();
            }
            rentSdSelected = (dirtyFlags & 0x2000000000000000L) != 0L && selectedEditionValue == rentableSdEditionValue;
            if ((dirtyFlags & 0x200000L) != 0L) {
                hasRentableSdEdition = rentableSdEditionValue != null;
                if ((dirtyFlags & 0xe0000L) != 0L) {
                    dirtyFlagsHigh |= hasRentableSdEdition ? 32L : 16L;
                }
            }
        } else {
            rentSdSelected = false;
        }
        // Rent SD is available only when canBuy is true and a rentable SD edition exists; high bit
        // 8192 on true makes the check ahead of the click flags refresh noEditionSelected.
        long rentSdFlags = dirtyFlags & 0xec000L;
        boolean rentSdAvailable = false;
        if (rentSdFlags != 0L) {
            rentSdAvailable = canBuy && hasRentableSdEdition;
            if (rentSdFlags != 0L) {
                dirtyFlagsHigh |= rentSdAvailable ? 8192L : 4096L;
            }
        }
        long buyHdFlags = dirtyFlags & 0xdc000L;
        boolean buyHdAvailable = false;
        if (buyHdFlags != 0L) {
            // Buy HD is available when buying is not possible and a buyable HD edition exists;
            // canBuy false with an HD edition gives true, while canBuy true gives false whatever
            // the edition. High bit 2048 on true feeds the same refresh.
            buyHdAvailable = cannotBuy && hasBuyableHdEdition;
            if (buyHdFlags != 0L) {
                dirtyFlagsHigh |= buyHdAvailable ? 2048L : 1024L;
            }
        }
        long buySdFlags = dirtyFlags & 0xce000L;
        boolean buySdAvailable = false;
        if (buySdFlags != 0L) {
            // Buy SD mirrors rent SD on canBuy; bit 43 on true feeds the refresh.
            buySdAvailable = canBuy && hasBuyableSdEdition;
            if (buySdFlags != 0L) {
                dirtyFlags |= buySdAvailable ? 8796093022208L : 4398046511104L;
            }
        }
        long buySdSelectionFlags = dirtyFlags & 0xca000L;
        int buySdSelectedVisibility = 0;
        // A match counts only while some edition is selected, so the selection animation shows on
        // the one matching button and is GONE on the rest.
        if (buySdSelectionFlags != 0L) {
            if (!hasSelectedEdition) {
                buySdSelected = false;
            }
            if (buySdSelectionFlags != 0L) {
                dirtyFlagsHigh |= buySdSelected ? 512L : 256L;
            }
            buySdSelectedVisibility = buySdSelected ? View.VISIBLE : View.GONE;
        }
        long rentHdSelectionFlags = dirtyFlags & 0xc8010L;
        int rentHdSelectedVisibility = 0;
        if (rentHdSelectionFlags != 0L) {
            if (!hasSelectedEdition) {
                rentHdSelected = false;
            }
            if (rentHdSelectionFlags != 0L) {
                dirtyFlags |= rentHdSelected ? 8388608L : 4194304L;
            }
            rentHdSelectedVisibility = rentHdSelected ? View.VISIBLE : View.GONE;
        }
        long paymentFlags = dirtyFlags & 0xc0201L;
        int paymentMethodVisibility = 0;
        // The payment row is VISIBLE only when a method is selected and the config state is not
        // Hidden; a selected method with state Hidden, or no method at all, gives GONE.
        if (paymentFlags != 0L) {
            if (!hasPaymentMethod) {
                stateShown = false;
            }
            if (paymentFlags != 0L) {
                dirtyFlags |= stateShown ? Long.MIN_VALUE : 4611686018427387904L;
            }
            paymentMethodVisibility = stateShown ? View.VISIBLE : View.GONE;
        }
        long rentSdSelectionFlags = dirtyFlags & 0xe8000L;
        int rentSdSelectedVisibility = 0;
        if (rentSdSelectionFlags != 0L) {
            if (!hasSelectedEdition) {
                rentSdSelected = false;
            }
            if (rentSdSelectionFlags != 0L) {
                dirtyFlagsHigh |= rentSdSelected ? 2L : 1L;
            }
            rentSdSelectedVisibility = rentSdSelected ? View.VISIBLE : View.GONE;
        }
        long buyHdSelectionFlags = dirtyFlags & 0xd8000L;
        int buyHdSelectedVisibility = 0;
        if (buyHdSelectionFlags != 0L) {
            if (!hasSelectedEdition) {
                buyHdSelected = false;
            }
            if (buyHdSelectionFlags != 0L) {
                dirtyFlags |= buyHdSelected ? 536870912L : 268435456L;
            }
            buyHdSelectedVisibility = buyHdSelected ? View.VISIBLE : View.GONE;
        }
        long rentHdFlags = dirtyFlags & 0xcc010L;
        boolean rentHdAvailable = false;
        if (rentHdFlags != 0L) {
            // Rent HD follows cannotBuy like buy HD; bit 57 on true feeds the refresh below.
            rentHdAvailable = cannotBuy && hasRentableHdEdition;
            if (rentHdFlags != 0L) {
                dirtyFlags |= rentHdAvailable ? 144115188075855872L : 72057594037927936L;
            }
        }
        // Runs when at least one edition button is available, re-reading the selected edition so
        // the click flags below use its current value; a null LiveData falls back to the value
        // read earlier in this pass.
        if ((dirtyFlags & 0x200080000000000L) != 0L || (dirtyFlagsHigh & 0x2800L) != 0L) {
            if (viewModel != null) {
                selectedEdition = viewModel.getEdition();
            }
            updateLiveDataRegistration(15, selectedEdition);
            noEditionSelected = (selectedEdition != null ? selectedEdition.getValue() : selectedEditionValue) == null;
        }
        // The edition buttons only react to clicks while no edition has been selected yet.
        long buySdClickFlags = dirtyFlags & 0xce000L;
        // Each flag needs its mask, the button's availability and no selection. With canBuy true,
        // a buyable SD edition and nothing selected, buy SD becomes clickable; once an edition is
        // picked, bit 15 is in all four masks, so all four are rewritten as not clickable.
        boolean buySdClickable = buySdClickFlags != 0L && buySdAvailable && noEditionSelected;
        long rentHdClickFlags = dirtyFlags & 0xcc010L;
        boolean rentHdClickable = rentHdClickFlags != 0L && rentHdAvailable && noEditionSelected;
        long buyHdClickFlags = dirtyFlags & 0xdc000L;
        boolean buyHdClickable = buyHdClickFlags != 0L && buyHdAvailable && noEditionSelected;
        long rentSdClickFlags = dirtyFlags & 0xec000L;
        boolean rentSdClickable = rentSdClickFlags != 0L && rentSdAvailable && noEditionSelected;

        // Each write below sits under the same mask as the value it uses, so only views whose
        // inputs changed are touched.
        if ((dirtyFlags & 0xc0080L) != 0L) {
            voucherContainer.setVisibility(voucherContainerVisibility);
            addVoucherButton.setVisibility(addVoucherVisibility);
        }
        if ((dirtyFlags & 0xc8000L) != 0L) {
            // setOnClick both attaches the listener and sets the view's clickable state, so the
            // add voucher and dismiss buttons, like the footer, accept clicks only while no
            // edition is selected.
            ViewBindingAdapter.setOnClick(addVoucherButton, addVoucherClickListener, noEditionSelected);
            ViewBindingAdapter.setOnClick(buttonDismiss, dismissClickListener, noEditionSelected);
            footerText.setClickable(noEditionSelected);
        }
        if ((dirtyFlags & 0xc0000L) != 0L) {
            // Mask 0xc0000 means these two writes happen only after a model change or full rebind,
            // matching when the tablet flag is read.
            ImageViewBindingAdapter.setImageDrawable(posterImage, backDrawable);
            posterCard.setVisibility(posterCardVisibility);
        }
        if ((dirtyFlags & 0xd0000L) != 0L) {
            // Enabled follows whether the edition exists, while clickable, set a few lines below,
            // also needs availability and no selection, so a button can be enabled yet ignore
            // taps.
            primaryButton.setEnabled(hasBuyableHdEdition);
            priceText.setVisibility(buyHdLabelVisibility);
            checkIcon.setVisibility(buyHdVoucherIconVisibility);
        }
        if ((dirtyFlags & 0xc0800L) != 0L) {
            TextViewBindingAdapter.setText(primaryButton, buyHdDescriptionValue);
        }
        if (buyHdClickFlags != 0L) {
            ViewBindingAdapter.setOnClick(primaryButton, buyHdClickListener, buyHdClickable);
        }
        if ((dirtyFlags & 0xc2000L) != 0L) {
            secondaryButton.setEnabled(hasBuyableSdEdition);
            detailText.setVisibility(buySdLabelVisibility);
            successIcon.setVisibility(buySdVoucherIconVisibility);
        }
        if ((dirtyFlags & 0xc0002L) != 0L) {
            TextViewBindingAdapter.setText(secondaryButton, buySdDescriptionValue);
        }
        if (buySdClickFlags != 0L) {
            ViewBindingAdapter.setOnClick(secondaryButton, buySdClickListener, buySdClickable);
        }
        if ((dirtyFlags & 0xc0010L) != 0L) {
            buttonRentHd.setEnabled(hasRentableHdEdition);
            rentHdLabel.setVisibility(rentHdLabelVisibility);
            rentHdVoucherIcon.setVisibility(rentHdVoucherIconVisibility);
        }
        if ((dirtyFlags & 0xc0008L) != 0L) {
            TextViewBindingAdapter.setText(buttonRentHd, rentHdDescriptionValue);
        }
        if (rentHdClickFlags != 0L) {
            ViewBindingAdapter.setOnClick(buttonRentHd, rentHdClickListener, rentHdClickable);
        }
        if ((dirtyFlags & 0xe0000L) != 0L) {
            buttonRentSd.setEnabled(hasRentableSdEdition);
            rentSdLabel.setVisibility(rentSdLabelVisibility);
            rentSdVoucherIcon.setVisibility(rentSdVoucherIconVisibility);
        }
        if ((dirtyFlags & 0xc0400L) != 0L) {
            TextViewBindingAdapter.setText(buttonRentSd, rentSdDescriptionValue);
        }
        if (rentSdClickFlags != 0L) {
            ViewBindingAdapter.setOnClick(buttonRentSd, rentSdClickListener, rentSdClickable);
        }
        if ((dirtyFlags & 0xd8000L) != 0L) {
            buyHdSelectedAnimation.setVisibility(buyHdSelectedVisibility);
        }
        if ((dirtyFlags & 0xca000L) != 0L) {
            buySdSelectedAnimation.setVisibility(buySdSelectedVisibility);
        }
        // Text and visibility of the footer use different masks: the text follows canBuy, the
        // visibility follows canRent.
        if ((dirtyFlags & 0xc4000L) != 0L) {
            TextViewBindingAdapter.setText(footerText, switchQualityText);
        }
        if ((dirtyFlags & 0xc0100L) != 0L) {
            footerText.setVisibility(switchQualityVisibility);
        }
        // Rewritten whenever either the config state or the selected payment method changed.
        if ((dirtyFlags & 0xc0201L) != 0L) {
            paymentMethodLayout.setVisibility(paymentMethodVisibility);
        }
        if ((dirtyFlags & 0xc1000L) != 0L) {
            TextViewBindingAdapter.setText(voucherCode, maskedVoucherCodeValue);
        }
        if ((dirtyFlags & 0xc0040L) != 0L) {
            // Passes the poster URL, possibly null, to the shared image loader for the card image.
            ViewBindingsKt.loadPosterImage(mCardImage, posterUrlValue);
        }
        if ((dirtyFlags & 0xc0004L) != 0L) {
            TextViewBindingAdapter.setText(title, titleValue);
        }
        if ((dirtyFlags & 0xc0020L) != 0L) {
            TextViewBindingAdapter.setText(paymentLabel, paymentLabelValue);
        }
        if ((dirtyFlags & 0xc8010L) != 0L) {
            rentHdSelectedAnimation.setVisibility(rentHdSelectedVisibility);
        }
        if ((dirtyFlags & 0xe8000L) != 0L) {
            rentSdSelectedAnimation.setVisibility(rentSdSelectedVisibility);
        }
    }

    /**
     * Reads buyViewModel at click time, so clicks act on the current model and do nothing while
     * none is set.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Ids 1 to 4 pass the current value of the matching edition LiveData to selectEdition;
            // that value may be null and is passed on as it is.
            case 1: {
                MovieBuyViewModel buyViewModel = this.buyViewModel;
                if (buyViewModel != null) {
                    LiveData<Edition> rentableHdEdition = buyViewModel.getRentableHdEdition();
                    if (rentableHdEdition != null) {
                        buyViewModel.selectEdition(rentableHdEdition.getValue());
                    }
                }
                break;
            }
            case 2: {
                MovieBuyViewModel buyViewModel = this.buyViewModel;
                if (buyViewModel != null) {
                    LiveData<Edition> buyableHdEdition = buyViewModel.getBuyableHdEdition();
                    if (buyableHdEdition != null) {
                        buyViewModel.selectEdition(buyableHdEdition.getValue());
                    }
                }
                break;
            }
            case 3: {
                MovieBuyViewModel buyViewModel = this.buyViewModel;
                if (buyViewModel != null) {
                    LiveData<Edition> rentableSdEdition = buyViewModel.getRentableSdEdition();
                    if (rentableSdEdition != null) {
                        buyViewModel.selectEdition(rentableSdEdition.getValue());
                    }
                }
                break;
            }
            case 4: {
                MovieBuyViewModel buyViewModel = this.buyViewModel;
                if (buyViewModel != null) {
                    LiveData<Edition> buyableSdEdition = buyViewModel.getBuyableSdEdition();
                    if (buyableSdEdition != null) {
                        buyViewModel.selectEdition(buyableSdEdition.getValue());
                    }
                }
                break;
            }
            // Ids 5 and 6 both end in a dismissDialog call on the model.
            case 5: {
                MovieBuyViewModel buyViewModel = this.buyViewModel;
                if (buyViewModel != null) {
                    buyViewModel.dismissDialog();
                }
                break;
            }
            case 6: {
                MovieBuyViewModel buyViewModel = this.buyViewModel;
                if (buyViewModel != null) {
                    buyViewModel.dismissDialog();
                }
                break;
            }
            // Any other id is ignored.
            default:
                break;
        }
    }
}
