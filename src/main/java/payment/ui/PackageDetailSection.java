/*
 * Fills the package info slot of a subscription row from one product and handles its buy and trial
 * buttons. bindViews must run after construction. It finds the views, attaches the listeners,
 * writes the name, price, discount, billing cycle, payment plan and description, loads the poster
 * and moves focus to the buy button. Buy starts a purchase with the item's label as the plan type.
 * Try opens a trial dialog that is built once and then reused, and its events go to a trial
 * callback built from this section.
 */
package payment.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;
import com.tellato.xmedia.elements.ElementProductInfo;

import common.view.util.ViewUtils;
import player.control.PlaybackControlListener;
import app.apisetting.util.ImageLoader;

public class PackageDetailSection extends BaseSubscriptionView  {



    //套餐海报

    public ImageView posterView;

    //套餐名称

    public TextView titleView;

    //套餐价格

    public TextView priceView;

    //套餐月份

    public TextView monthView;

    //折扣布局

    public View discountView;

    //折扣

    public TextView discountText;

    //套餐描述

    public TextView descView;

    //套餐支付方式

    public TextView paymentTypeView;

    public Button buyButton;

    public Button tryButton;

    //支付plan

    public  String planType="";

    /**
     * The product from the item, used to fill every view in bindViews and passed to the purchase.
     */
    public ElementProductInfo product;


    /**
     * Handed to the trial dialog so it receives that dialog's button and dismiss events.
     */
    public PlaybackControlListener trialCallback=new TrialCallback(this);

    /**
     * Null until the first click on the try button, then reused for later clicks.
     */
    public TrialDialog trialDialog;


    public PackageDetailSection(Activity activity,View root,SubscriptionAtivity.ListItem item){

        super(activity,root,item);

        product=item.product;

        // The item's label becomes the plan type passed to the purchase call.
        planType=item.label;

    }




    public void bindViews(){

         ViewUtils.showView(itemView);


         posterView=(ImageView) itemView.findViewById(R.id.package_detail_poster);

         titleView=(TextView)itemView.findViewById(R.id.package_detail_title);

        priceView=(TextView)itemView.findViewById(R.id.package_detail_price);

        monthView=(TextView)itemView.findViewById(R.id.package_detail_mon);

        discountView=itemView.findViewById(R.id.package_discount_view);

        TextView oldPrice=(TextView)itemView.findViewById(R.id.package_old_price);

        discountText=(TextView)itemView.findViewById(R.id.package_discount);

         View integralView=itemView.findViewById(R.id.package_integral_view);

         TextView integralPrice=(TextView)itemView.findViewById(R.id.package_integral_price);

         TextView userIntegral=(TextView)itemView.findViewById(R.id.package_user_integral_number);

        descView=(TextView)itemView.findViewById(R.id.package_des);

        paymentTypeView=(TextView)itemView.findViewById(R.id.package_payment_type);

        buyButton=(Button)itemView.findViewById(R.id.package_buy);

        tryButton=(Button)itemView.findViewById(R.id.package_try);

        buyButton.setOnKeyListener(this);
        buyButton.setOnClickListener(this);
        buyButton.setOnFocusChangeListener(this);


        tryButton.setOnKeyListener(this);
        tryButton.setOnClickListener(this);
        tryButton.setOnFocusChangeListener(this);

        titleView.setText(product.productName);

        // An empty currency leaves the price view with the text the layout gives it.
        if(!product.currency.isEmpty()){

            priceView.setText(product.currency +
                    " " + product.price);

        }

        if(!product.discountPrice.isEmpty()){

            // The discount view is shown only when discountPrice is non-empty and parses to a
            // number above zero. Otherwise it keeps its layout visibility.
            if(Double.parseDouble(product.discountPrice)>0){

                ViewUtils.showView(discountView);

                Double discountNum= Double.parseDouble(product.discountPrice);

                // The discount is discountPrice as a whole percentage of price, with the fraction
                // cut off. For example, 29.9 against 100 gives 29%, while 150 against 100 gives
                // 150 and is capped to 100%.
                int discount=(int)(discountNum*100/product.price);

                if(discount>100){

                    discount=100;
                }

                discountText.setText(discount+ "%");

            }

        }

        // Builds a suffix after the price. For example, cycle 1 and unit "month" give " / 1
        // month".
        monthView.setText(" / " + product.cycle + " " + product.cycleUnit);

        paymentTypeView.setText(product.payplan);

        descView.setText(product.description);


        ImageLoader.getInstance().loadImage(posterView,product.poster,R.mipmap.atv_default_180x236,activity);

        // Each bind puts focus on the buy button.
        ViewUtils.requestFocus(buyButton);

    }



    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Any view other than the buy button is handled as the try button, since bindViews
        // registers this listener only on those two.
        switch (v.getId()){

            case R.id.package_buy:

                if(hasFocus){

                    buyButton.setTextColor(ContextCompat.getColor(activity, R.color.color_000000));

                }

                else{

                    buyButton.setTextColor(ContextCompat.getColor(activity, R.color.color_e1bf8a));

                }

                break;

                default:

                    if(hasFocus){

                        tryButton.setTextColor(ContextCompat.getColor(activity, R.color.color_000000));

                    }

                    else{

                        tryButton.setTextColor(ContextCompat.getColor(activity, R.color.color_e1bf8a));

                    }

                    break;

        }

    }

    @Override
    public void onClick(View v) {

        // Any view other than the buy button is handled as the try button.
        if(v.getId()==R.id.package_buy){

            ViewUtils.purchase(activity,planType,product);

        }

        else{

            // Built once, so repeated clicks reuse the same dialog.
            if(trialDialog==null){

                trialDialog=new TrialDialog(activity,true,trialCallback);
            }


            // The dialog is shown only when it is not already showing. Focus is placed on the OK
            // button first, so that button starts focused.
            if(trialDialog.dialog!=null&&!trialDialog.dialog.isShowing()){

                ViewUtils.requestFocus(trialDialog.okButton);

                trialDialog.dialog.show();
            }

        }

    }
}
