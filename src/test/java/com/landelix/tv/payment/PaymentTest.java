/*
 * These tests walk a user through the package and payment screens under Robolectric: the package
 * list, package detail, pay screen, post-paid code entry, payment records and subscription. The
 * user is sometimes signed in and sometimes signed out. Each test builds one activity, takes the
 * Intent that screen started through next(), and builds the next activity from it, so each hop is
 * checked by target class and extras. Answers arrive asynchronously, so every check first waits
 * with StubbedApp.await on something the screen shows. StubbedApp.server approves sign-ins and
 * marks orders paid, which moves an order from refused to accepted.
 */
package com.landelix.tv.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ApiInitializer;
import app.payment.prepay.PayTypeView;
import app.payment.prepay.PostPaidPanel;

import com.landelix.tv.R;
import com.landelix.tv.StubbedApp;
import com.landelix.tv.me.SignIn;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.requester.ADXMediaApiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Packages and payment, as a signed-in user reaches them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class PaymentTest {

    @Test
    public void packageListShowsBaseThenAddOnPackagesAndOpensThem() {
        // The list opens on its base tab, so the test waits for exactly one row before reading its
        // title.
        PackageListActivity list = Robolectric.buildActivity(PackageListActivity.class).setup().get();
        StubbedApp.await(() -> list.adapter != null && list.adapter.getItemCount() == 1);
        assertEquals("Sports and Series", rowText(list.gridView, 0, R.id.package_title));
        row(list.gridView, 0).performClick();
        // The click must have started the detail screen; next() fails the test if nothing was
        // started.
        assertEquals(PackageDetailActivity.class.getName(), next(list).getComponent().getClassName());

        // Focusing the add-on tab reloads the grid to two rows. Its second row goes straight to
        // the pay screen for product p3, and product() also checks that the target is
        // PayMainActivity.
        list.addedItem.requestFocus();
        StubbedApp.await(() -> list.adapter.getItemCount() == 2);
        assertEquals("Match day pass", rowText(list.gridView, 1, R.id.package_title));
        row(list.gridView, 1).performClick();
        assertEquals("p3", product(next(list)).productId);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void packageDetailBuysAndTriesThroughThePaymentScreen() {
        PackageDetailActivity detail = detail("p1");
        assertEquals("USD 5.0", ((TextView) detail.findViewById(R.id.package_detail_price)).getText().toString());
        // As the screen lays itself out, not as row() forces it.
        StubbedApp.await(() -> detail.gridView.getLayoutManager().findViewByPosition(1) != null);
        // Row 1 of the detail grid holds a nested grid of the package's contents. A first child
        // with nonzero height shows that the nested grid got real size from the screen's own
        // layout.
        RecyclerView included = detail.gridView.getLayoutManager().findViewByPosition(1).findViewById(R.id.vod_detail_recomand_gridview);
        assertTrue(included.getChildAt(0).getHeight() > 0);
        assertEquals("Night Harbour", rowText(included, 0, R.id.category_item_name));
        detail.findViewById(R.id.package_buy).performClick();
        assertEquals("p1", product(next(detail)).productId);

        // Try opens a dialog, and its OK starts the pay screen for the same product. This is a
        // second started Intent, separate from the one the buy click produced.
        detail.findViewById(R.id.package_try).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.try_ok).performClick();
        assertEquals("p1", product(next(detail)).productId);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void prepaidOrderStaysUnpaidUntilThePayerPaysThenReturns2000() {
        // Sign-in is needed for an order to be created; signedOutUserGetsNoOrder covers the other
        // case.
        SignIn.withFacebook();
        PayMainActivity pay = payThroughFirstGateway("p1");
        PayTypeView panel = (PayTypeView) pay.pages.get(0);
        TextView order = pay.findViewById(R.id.order_number);
        // The order number arrives asynchronously, and the QR poster is drawn once it has.
        StubbedApp.await(() -> order.getText().length() > 0);
        assertNotNull(panel.prePaymentView.qrPoster.getDrawable());

        // The server answers "not paid": the screen keeps its code up and asks again.
        StubbedApp.await(() -> panel.prePaymentView.checkTask != null);
        // The first task is captured so the lambda can compare by reference. The check task being
        // replaced shows the screen asked the server again after hearing "not paid".
        Object firstCheck = panel.prePaymentView.checkTask;
        StubbedApp.await(() -> panel.prePaymentView.checkTask != firstCheck);
        assertFalse(pay.isFinishing());
        assertEquals(View.VISIBLE, panel.prePaymentView.contentInfoView.getVisibility());

        // markPaid returns non-null for a known order. The screen's next check then finishes the
        // activity with result code 2000.
        assertNotNull(StubbedApp.server.markPaid(order.getText().toString()));
        StubbedApp.await(pay::isFinishing);
        assertEquals(2000, shadowOf(pay).getResultCode());
    }

    @Test
    public void aProductSoldUnderEitherPlanOpensItsPaymentScreenForAUserWithNoPlan() {
        PackageDetailActivity detail = detail("p1");
        detail.findViewById(R.id.package_buy).performClick();
        Intent buy = next(detail);
        ElementProductInfo product = product(buy);
        // The product is changed and put back into the same Intent before the pay screen is built
        // from it. The screen therefore reads payplan "all".
        product.payplan = "all";
        buy.putExtra("product_info", product);
        // No one is signed in, so no plan is stored: the product is paid after, by code.
        PayMainActivity pay = Robolectric.buildActivity(PayMainActivity.class, buy).setup().get();
        assertTrue(pay.pages.get(0) instanceof PostPaidPanel);
    }

    @Test
    public void signedOutUserGetsNoOrder() {
        // No sign-in here, so the order request fails and the panel shows the payment-info error
        // toast.
        PayMainActivity pay = payThroughFirstGateway("p1");
        PayTypeView panel = (PayTypeView) pay.pages.get(0);
        TextView toast = pay.findViewById(R.id.pre_payment_toast).findViewById(R.id.atv_toast_message);
        StubbedApp.await(() -> toast.getText().length() > 0);
        assertEquals(pay.getString(R.string.get_payment_info_error), toast.getText().toString());
        // No order id was set and the content view stays GONE, so no payment code is shown.
        assertEquals("", panel.prePaymentView.orderId);
        assertEquals(View.GONE, panel.prePaymentView.contentInfoView.getVisibility());
    }

    @Test
    public void postPaidCodeIsRefusedUntilPaidThenAccepted() {
        SignIn.withFacebook();
        PackageListActivity list = Robolectric.buildActivity(PackageListActivity.class).setup().get();
        // The base tab's answer would replace the add-on list if it came later.
        StubbedApp.await(() -> list.getCache().containsKey("base"));
        list.addedItem.requestFocus();
        // The second row must also be laid out, so the click lands on a real view.
        StubbedApp.await(() -> list.adapter != null && list.adapter.getItemCount() == 2 && row(list.gridView, 1) != null);
        row(list.gridView, 1).performClick();
        PayMainActivity pay = Robolectric.buildActivity(PayMainActivity.class, next(list)).setup().get();
        PostPaidPanel panel = (PostPaidPanel) pay.pages.get(0);
        // The post-paid panel places its order as it opens. enteredCode is what the server is
        // later asked to mark paid, so the test waits for it to be filled.
        StubbedApp.await(() -> panel.enteredCode != null && !panel.enteredCode.isEmpty());

        // "0000" is refused because the order is still unpaid, which makes incorrectCodeText
        // visible.
        type(panel, "0000");
        panel.verifyButton.performClick();
        StubbedApp.await(() -> panel.incorrectCodeText.getVisibility() == View.VISIBLE);

        // markPaid on the post-paid code returns the code that the verify step then accepts.
        String code = StubbedApp.server.markPaid(panel.enteredCode);
        type(panel, code);
        panel.verifyButton.performClick();
        StubbedApp.await(pay::isFinishing);
        assertEquals(2000, shadowOf(pay).getResultCode());
        // After success the error text is INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, panel.incorrectCodeText.getVisibility());
    }

    @Test
    public void payRecordsListTheUsersPaidOrders() {
        // One paid order for p1; paidFor signs in first.
        String orderId = paidFor("p1");
        // An order left unpaid: the post-paid screen orders as it opens.
        PackageListActivity list = Robolectric.buildActivity(PackageListActivity.class).setup().get();
        // The base tab's answer would replace the add-on list if it came later.
        StubbedApp.await(() -> list.getCache().containsKey("base"));
        list.addedItem.requestFocus();
        StubbedApp.await(() -> list.adapter != null && list.adapter.getItemCount() == 2 && row(list.gridView, 1) != null);
        row(list.gridView, 1).performClick();
        // Opening the post-paid screen places a second order for the add-on package. That order
        // stays unpaid.
        PostPaidPanel unpaid = (PostPaidPanel) Robolectric.buildActivity(PayMainActivity.class, next(list)).setup().get().pages.get(0);
        StubbedApp.await(() -> unpaid.enteredCode != null && !unpaid.enteredCode.isEmpty());

        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        StubbedApp.await(() -> records.pages != null);
        RecyclerView grid = records.pages.get(0).getView().findViewById(R.id.package_content_view);
        StubbedApp.await(() -> row(grid, 0) != null);
        assertEquals("Sports and Series", rowText(grid, 0, R.id.package_name));
        assertEquals(orderId, rowText(grid, 0, R.id.package_order_number));
        assertEquals("USD 5.0", rowText(grid, 0, R.id.package_price));
        // Exactly one row: the records list shows the paid p1 order and not the unpaid one.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void subscriptionShowsThePaidBasePackageOrOffersOne() {
        SignIn.withFacebook();
        // Signed in with nothing paid, the first row shows the no-packages text, and its buy
        // button leads to the package list.
        SubscriptionAtivity none = Robolectric.buildActivity(SubscriptionAtivity.class).setup().get();
        StubbedApp.await(() -> none.adapter != null && row(none.gridView, 0) != null);
        View unsubscribed = row(none.gridView, 0);
        assertEquals(none.getString(R.string.mytv_no_packages), text(unsubscribed, R.id.subscription_package_title));
        unsubscribed.findViewById(R.id.subscription_package_buy).performClick();
        assertEquals(PackageListActivity.class.getName(), next(none).getComponent().getClassName());

        // The user is already signed in, so paidFor skips a second SignIn.withFacebook.
        paidFor("p1");
        // The boot signs the device in at the AD server, which then serves the banner.
        ApiInitializer.getInstance().startAdInit();
        StubbedApp.await(() -> !ADXMediaApiUtil.getDeviceSign().isEmpty());
        SubscriptionAtivity paid = Robolectric.buildActivity(SubscriptionAtivity.class).setup().get();
        // The paid screen needs the subscription, at least two items and a laid-out row 1, which
        // holds the banner.
        StubbedApp.await(() -> paid.subscription != null && paid.items.size() > 1 && row(paid.gridView, 1) != null);
        View subscribed = row(paid.gridView, 0);
        assertEquals("Sports and Series", text(subscribed, R.id.subscription_package_title));
        View renew = subscribed.findViewById(R.id.subscription_package_renew);
        assertEquals(View.VISIBLE, renew.getVisibility());
        int[] at = new int[2];
        renew.getLocationOnScreen(at);
        // The renew button's right edge, its screen x plus its width, must not pass the window's
        // width. This guards against the button being pushed off screen.
        assertTrue(at[0] + renew.getWidth() <= paid.getWindow().getDecorView().getWidth());
        assertTrue(row(paid.gridView, 1).findViewById(R.id.atv_subscription_item_banner).getHeight() > 0);
    }

    /** Buys the package from its detail screen and picks the pay screen's first gateway. */
    private static PayMainActivity payThroughFirstGateway(String productId) {
        // On the pay screen's first page, row 0 of the gateway grid is the first gateway. The test
        // waits for it to be laid out before clicking.
        PackageDetailActivity detail = detail(productId);
        detail.findViewById(R.id.package_buy).performClick();
        PayMainActivity pay = Robolectric.buildActivity(PayMainActivity.class, next(detail)).setup().get();
        PayTypeView panel = (PayTypeView) pay.pages.get(0);
        StubbedApp.await(() -> row(panel.gridView, 0) != null);
        row(panel.gridView, 0).performClick();
        return pay;
    }

    /** Signs in (once), orders the package on its pay screen and has the payer pay; the order id. */
    private static String paidFor(String productId) {
        // Sign-in state persists through SettingsStore. The check lets a test that already signed
        // in call this without signing in twice.
        if (!app.settings.SettingsStore.getInstance().isStatusEnabled()) {
            SignIn.withFacebook();
        }
        PayMainActivity pay = payThroughFirstGateway(productId);
        TextView order = pay.findViewById(R.id.order_number);
        StubbedApp.await(() -> order.getText().length() > 0);
        // The payer pays on the server's side. The returned id is the order number the screen
        // shows.
        assertNotNull(StubbedApp.server.markPaid(order.getText().toString()));
        return order.getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types the digits on the post-paid panel's keyboard, after clearing what is there. */
    private static void type(PostPaidPanel panel, String digits) {
        // The focus button opens the keyboard dialog. Del is pressed until the field is empty, so
        // earlier input such as "0000" cannot prefix the new digits.
        panel.passwordInput.focusButton.performClick();
        android.app.Dialog keyboard = panel.verifyDialog.dialog;
        while (panel.passwordInput.password.length() > 0) {
            keyboard.findViewById(R.id.keyboard_del).performClick();
        }
        int[] keys = {R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4,
                R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9};
        for (char c : digits.toCharArray()) {
            // Each digit picks its key by offset from '0'. For example, '7' gives index 7, which
            // is R.id.keyboard_7. Any non-digit character falls outside 0 to 9 and throws
            // ArrayIndexOutOfBoundsException.
            keyboard.findViewById(keys[c - '0']).performClick();
        }
        keyboard.findViewById(R.id.keyboard_ok).performClick();
        // After OK, the panel's password must equal the typed digits exactly.
        assertEquals(digits, panel.passwordInput.password);
    }

    private static PackageDetailActivity detail(String productId) {
        Intent intent = new Intent().putExtra("productId", productId).putExtra("contentId", "");
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, intent).setup().get();
        // Returns only once the buy button can be found, so callers can click it straight away.
        StubbedApp.await(() -> detail.findViewById(R.id.package_buy) != null);
        return detail;
    }

    private static View row(RecyclerView grid, int position) {
        // Measuring and laying out at exactly 1920x1080 forces the RecyclerView to bind rows even
        // if the window has not laid it out. Without this, findViewByPosition returns null for
        // positions that were never laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1920, 1080);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    private static String rowText(RecyclerView grid, int position, int id) {
        return ((TextView) row(grid, position).findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the Intent from the shadow's queue. Successive calls on
        // the same activity therefore return successive starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static ElementProductInfo product(Intent intent) {
        // Fails unless the Intent targets the pay screen, then reads the serialized product from
        // "product_info".
        assertEquals(PayMainActivity.class.getName(), intent.getComponent().getClassName());
        return (ElementProductInfo) intent.getSerializableExtra("product_info");
    }
}
