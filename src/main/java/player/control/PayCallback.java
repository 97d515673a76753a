package player.control;

/**
 * What a payment panel tells the payment screen: focus goes back to the list of payment methods,
 * or the payment went through.
 */
public interface PayCallback {
    void onBackToList();
    void onPaySuccess();
}
