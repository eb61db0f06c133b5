/*
 * Integer ids for the data binding variables, which setVariable and notifyPropertyChanged compare
 * against. In data binding, _all (0) stands for every property at once.
 */
package nl.torviren.thuis;

public class BR {
  public static final int _all = 0;
  public static final int accountViewModel = 1;
  public static final int banner = 2;
  public static final int buyViewModel = 3;
  public static final int contentViewModel = 4;
  public static final int detailsHandler = 5;
  public static final int discoverItem = 6;
  public static final int genre = 7;
  public static final int listItem = 8;
  public static final int model = 9;
  public static final int movieDetailItem = 10;
  public static final int movieDetailViewModel = 11;
  public static final int paymentViewModel = 12;
  public static final int primaryText = 13;
  public static final int secondaryText = 14;
  /**
   * The transaction binding accepts viewModel (15) and the pincode binding accepts voucher (16).
   */
  public static final int viewModel = 15;
  public static final int voucher = 16;
}
